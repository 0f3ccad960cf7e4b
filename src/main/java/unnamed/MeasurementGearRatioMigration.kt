/*
 * Adds a nullable gear ratio to every measurement result and fills it from the related car. For
 * each result whose car remote id is set, the dynamic realm is searched for the first car with a
 * matching remote id, and that car's gear ratio is written into the result.
 */
package unnamed

import io.realm.DynamicRealm
import io.realm.RealmSchema

/**
 * Adds the "gearRatio" field to "MeasurementResultModel" and copies the "gearRatio" value of the
 * related "CarModel" into it.
 */
@Suppress("IfThenToElvis")
internal object MeasurementGearRatioMigration {

    @JvmStatic
    fun applySchema(realm: DynamicRealm, schema: RealmSchema) {
        schema["MeasurementResultModel"]!!
                .addField("gearRatio", Float::class.javaObjectType)
                .transform { measurementObj ->
                    if (!measurementObj.isNull("carRemoteId")) {
                        val carRemoteId = measurementObj.getInt("carRemoteId")
                        // This is one query per measurement through the passed dynamic realm.
                        // Results that have no car remote id, or whose id matches no car, keep the
                        // new field unset.
                        val carObj = realm
                                .where("CarModel")
                                .equalTo("remoteId", carRemoteId)
                                .findFirst()

                        if (carObj != null) {
                            val gearRatio = carObj.getFloat("gearRatio")
                            measurementObj.setFloat("gearRatio", gearRatio)
                        }
                    }
                }
    }
}
