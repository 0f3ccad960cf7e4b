/*
 * Copies every MeasurementResultModel row of the dynamic Realm into a MeasurementResultModel value
 * and passes the whole list to the store facade in one saveResults call, whose Observable is
 * returned. The rows are mapped eagerly into a Kotlin list, so all Realm reads finish before
 * saveResults is called. Fields of the nested chartData and rawData objects are flattened into
 * prefixed fields of the new model. Some fields go through getFieldOrNull while the rest are read
 * directly with the typed getters.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmResults
import io.reactivex.rxjava3.core.Observable as cfc

@Suppress("CyclomaticComplexMethod")
object MeasurementResultsMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, measurementResultStoreFacade: MeasurementResultRx): cfc<Unit> {
        val results: RealmResults<DynamicRealmObject> = realm.where("MeasurementResultModel").findAll()
        val collection = results.map {
            // getObject gives null for an unset link, so every chartData and rawData field is read
            // with ?. and comes out null when that link is missing, instead of failing.
            val chartData = it.getObject("chartData")
            val rawData = it.getObject("rawData")
            // chunks is null whenever rawData is, which makes both chunk lists null as well.
            val chunks = rawData?.getList("chunks")
            // The chunk crc and data values go into two separate lists mapped from the same chunk
            // list, so index i refers to the same chunk in both; chunks [A, B] give crc [A.crc,
            // B.crc] and data [A.data, B.data].
            MeasurementResultModel(
                    carId = getFieldOrNull(it, "carId", DynamicRealmObject::getInt),
                    carMassKg = getFieldOrNull(it, "carMassKg", DynamicRealmObject::getInt),
                    chartDataBufferSizeB = chartData?.getInt("bufferSizeB"),
                    chartDataCrc = chartData?.getString("crc"),
                    chartDataData = chartData?.getString("data"),
                    engineRpmAtMaxOutputPower = it.getInt("engineRpmAtMaxOutputPower"),
                    engineRpmAtMaxOutputTorque = it.getInt("engineRpmAtMaxOutputTorque"),
                    engineRpmAtWheelMaxOutputPower = it.getInt("engineRpmAtWheelMaxOutputPower"),
                    engineRpmAtWheelMaxOutputTorque = it.getInt("engineRpmAtWheelMaxOutputTorque"),
                    gearRatio = getFieldOrNull(it, "gearRatio", DynamicRealmObject::getFloat),
                    localId = getFieldOrNull(it, "localId", DynamicRealmObject::getInt),
                    maxOutputPowerHp = it.getFloat("maxOutputPowerHp"),
                    maxOutputTorqueNm = it.getFloat("maxOutputTorqueNm"),
                    maxSpeedKmh = getFieldOrNull(it, "maxSpeedKmh", DynamicRealmObject::getInt),
                    name = it.getString("name"),
                    normalization = getFieldOrNull(it, "normalization", DynamicRealmObject::getInt),
                    pressureHPa = it.getFloat("pressureHPa"),
                    rawDataChunksCrc = chunks?.map { chunk -> chunk.getString("crc") },
                    rawDataChunksData = chunks?.map { chunk -> chunk.getString("data") },
                    rawDataCrc = rawData?.getString("crc"),
                    remoteId = getFieldOrNull(it, "remoteId", DynamicRealmObject::getInt),
                    serialNumber = it.getString("serialNumber"),
                    syncStatus = it.getInt("syncStatus"),
                    temperatureC = it.getFloat("temperatureC"),
                    transmission = getFieldOrNull(it, "transmission", DynamicRealmObject::getInt),
                    updatedTimestampS = it.getLong("updatedTimestampS"),
                    wheelAspectRatio = getFieldOrNull(it, "wheelAspectRatio", DynamicRealmObject::getInt),
                    wheelMaxOutputPowerHp = it.getFloat("wheelMaxOutputPowerHp"),
                    wheelMaxOutputTorqueNm = it.getFloat("wheelMaxOutputTorqueNm"),
                    wheelRimDiameterInches = getFieldOrNull(it, "wheelRimDiameterInches", DynamicRealmObject::getFloat),
                    wheelWidthMm = getFieldOrNull(it, "wheelWidthMm", DynamicRealmObject::getInt)
            )
        }
        // With no rows the list is empty, and saveResults is still called with it.
        return measurementResultStoreFacade.saveResults(collection)
    }
}
