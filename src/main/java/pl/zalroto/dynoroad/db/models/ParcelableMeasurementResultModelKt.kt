/*
 * Converts a ParcelableMeasurementResultModel back into the core MeasurementResultModel and wraps
 * a core model for parcelling. The measurement fields, such as chart data, CRCs, peak power and
 * torque with their RPMs, wheel sizes and conditions, pass through unchanged.
 */
package pl.zalroto.dynoroad.db.models

import unnamed.MeasurementResultModel

/**
 * Copies every field by name into a new MeasurementResultModel and does no conversion. A field
 * added to the core model must also be added here and to the Parcelable type, or it is lost in a
 * round trip.
 */
fun ParcelableMeasurementResultModel.toCore(): MeasurementResultModel {
    return MeasurementResultModel(
        carId = carId,
        carMassKg = carMassKg,
        chartDataBufferSizeB = chartDataBufferSizeB,
        chartDataCrc = chartDataCrc,
        chartDataData = chartDataData,
        engineRpmAtMaxOutputPower = engineRpmAtMaxOutputPower,
        engineRpmAtMaxOutputTorque = engineRpmAtMaxOutputTorque,
        engineRpmAtWheelMaxOutputPower = engineRpmAtWheelMaxOutputPower,
        engineRpmAtWheelMaxOutputTorque = engineRpmAtWheelMaxOutputTorque,
        gearRatio = gearRatio,
        localId = localId,
        maxOutputPowerHp = maxOutputPowerHp,
        maxOutputTorqueNm = maxOutputTorqueNm,
        maxSpeedKmh = maxSpeedKmh,
        name = name,
        normalization = normalization,
        pressureHPa = pressureHPa,
        rawDataChunksCrc = rawDataChunksCrc,
        rawDataChunksData = rawDataChunksData,
        rawDataCrc = rawDataCrc,
        remoteId = remoteId,
        serialNumber = serialNumber,
        syncStatus = syncStatus,
        temperatureC = temperatureC,
        transmission = transmission,
        updatedTimestampS = updatedTimestampS,
        wheelAspectRatio = wheelAspectRatio,
        wheelMaxOutputPowerHp = wheelMaxOutputPowerHp,
        wheelMaxOutputTorqueNm = wheelMaxOutputTorqueNm,
        wheelRimDiameterInches = wheelRimDiameterInches,
        wheelWidthMm = wheelWidthMm
    )
}

/**
 * Wrapping goes through the ParcelableMeasurementResultModel constructor's coreVersion parameter,
 * the reverse of toCore.
 */
fun MeasurementResultModel.asParcelable(): ParcelableMeasurementResultModel {
    return ParcelableMeasurementResultModel(coreVersion = this)
}
