/*
 * Builds a MeasurementResultModel from 31 column values, taken either as typed arguments through
 * build or as one untyped vararg array through invoke. invoke checks the count, casts each slot to
 * the type of the build parameter in the same position, and forwards them. Slot order must
 * therefore match build's parameter order exactly, because a shifted slot either throws
 * ClassCastException or lands in the wrong field when two neighbours share a type.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda as cqq

/**
 * Lambda(31) records the arity as 31, and FunctionN supplies the vararg invoke used by callers
 * that hold this object only as a FunctionN.
 */
internal object ResultModelBuilder : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {
    /**
     * Hands every argument straight to the MeasurementResultModel constructor in the same order,
     * with no checks or conversion here.
     */
    fun build(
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
        // Any other count fails fast with IllegalArgumentException before the casts run, rather
        // than failing later on an array index.
        require(values.size == 31) { "Expected 31 arguments" }
        // Non-null numeric slots go through Number, so a Long or Double is accepted. For example,
        // a Long 4500 in slot 5 becomes Int 4500, and a Long 4294967297 would wrap to Int 1.
        // Nullable slots use a plain cast, so null passes but a Double in Float slot 9 throws
        // ClassCastException. Null in a Number slot or in slot 14 also throws.
        return build(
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
