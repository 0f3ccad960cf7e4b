/*
 * Creates a MeasurementResultModel from 31 column values, either through create with named, typed
 * parameters or through invoke with a single untyped vararg array. invoke verifies there are
 * exactly 31 values, casts each one to the type of the create parameter at the same index, and
 * calls create. Any change to create's parameter list must be mirrored slot for slot in invoke, or
 * values land in the wrong fields or fail their casts.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda as cqq

/**
 * The constructor argument 31 is the declared arity. FunctionN provides the vararg invoke for
 * callers that only know this object as a FunctionN.
 */
internal object ResultModelFactory : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {
    /**
     * Forwards every parameter unchanged and in the same order to the MeasurementResultModel
     * constructor; nothing is validated or converted here.
     */
    fun create(
        carId: Int?,
        carMassKg: Int?,
        chartDataBufferSizeB: Int?,
        chartDataCrc: String?,
        chartDataData: String?,
        engineRpmAtMaxOutputPower: Int,
        engineRpmAtMaxOutputTorque: Int,
        engineRpmAtWheelMaxOutputPower: Int,
        engineRpmAtWheelMaxOutputTorque: Int,
        gearRatio: Float?,
        localId: Int?,
        maxOutputPowerHp: Float,
        maxOutputTorqueNm: Float,
        maxSpeedKmh: Int?,
        name: String,
        normalization: Int?,
        pressureHPa: Float,
        rawDataChunksCrc: List<String>?,
        rawDataChunksData: List<String>?,
        rawDataCrc: String?,
        remoteId: Int?,
        serialNumber: String?,
        syncStatus: Int,
        temperatureC: Float,
        transmission: Int?,
        updatedTimestampS: Long,
        wheelWidthMm: Int?,
        wheelAspectRatio: Float,
        wheelOuterDiameterInches: Float,
        wheelRimDiameterInches: Float?,
        wheelTireId: Int?,
    ): MeasurementResultModel =
        MeasurementResultModel(
            carId,
            carMassKg,
            chartDataBufferSizeB,
            chartDataCrc,
            chartDataData,
            engineRpmAtMaxOutputPower,
            engineRpmAtMaxOutputTorque,
            engineRpmAtWheelMaxOutputPower,
            engineRpmAtWheelMaxOutputTorque,
            gearRatio,
            localId,
            maxOutputPowerHp,
            maxOutputTorqueNm,
            maxSpeedKmh,
            name,
            normalization,
            pressureHPa,
            rawDataChunksCrc,
            rawDataChunksData,
            rawDataCrc,
            remoteId,
            serialNumber,
            syncStatus,
            temperatureC,
            transmission,
            updatedTimestampS,
            wheelWidthMm,
            wheelAspectRatio,
            wheelOuterDiameterInches,
            wheelRimDiameterInches,
            wheelTireId,
        )

    // Unpacks the 31 column values in order and builds the model from them.
    override fun invoke(vararg values: Any?): MeasurementResultModel {
        // Rejects arrays of any other length with IllegalArgumentException before any slot is read
        // or cast.
        require(values.size == 31) { "Expected 31 arguments" }
        // Required numeric slots are cast to Number and converted, so slot 16 given a Double
        // 1013.25 becomes Float 1013.25 and slot 25 accepts any Number as Long. Optional slots use
        // a direct nullable cast, so they accept null but throw ClassCastException for a
        // mismatched type. The List casts are unchecked and do not inspect element types.
        return create(
            values[0] as Int?,
            values[1] as Int?,
            values[2] as Int?,
            values[3] as String?,
            values[4] as String?,
            (values[5] as Number).toInt(),
            (values[6] as Number).toInt(),
            (values[7] as Number).toInt(),
            (values[8] as Number).toInt(),
            values[9] as Float?,
            values[10] as Int?,
            (values[11] as Number).toFloat(),
            (values[12] as Number).toFloat(),
            values[13] as Int?,
            values[14] as String,
            values[15] as Int?,
            (values[16] as Number).toFloat(),
            values[17] as List<String>?,
            values[18] as List<String>?,
            values[19] as String?,
            values[20] as Int?,
            values[21] as String?,
            (values[22] as Number).toInt(),
            (values[23] as Number).toFloat(),
            values[24] as Int?,
            (values[25] as Number).toLong(),
            values[26] as Int?,
            (values[27] as Number).toFloat(),
            (values[28] as Number).toFloat(),
            values[29] as Float?,
            values[30] as Int?,
        )
    }
}
