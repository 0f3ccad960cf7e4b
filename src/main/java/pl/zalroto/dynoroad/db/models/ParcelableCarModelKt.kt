/*
 * Converts the Parcelable car model back into the core CarModel, and wraps a CarModel in a
 * ParcelableCarModel so it can travel in a Bundle or Intent.
 */
package pl.zalroto.dynoroad.db.models

import unnamed.CarModel

/**
 * Copies every field by name into a new CarModel, so any field added to either type must be added
 * here too.
 */
@Suppress("DuplicatedCode")
fun ParcelableCarModel.toCore(): CarModel {
    return CarModel(
        brandLogoData = brandLogoData,
        brandName = brandName,
        engineName = engineName,
        gearNo = gearNo,
        gearRatio = gearRatio,
        lastMeasurementUpdatedTimestampS = lastMeasurementUpdatedTimestampS,
        localId = localId,
        massKg = massKg,
        modelName = modelName,
        name = name,
        registrationNumber = registrationNumber,
        remoteId = remoteId,
        syncStatus = syncStatus,
        transmission = transmission,
        vehicleBrandId = vehicleBrandId,
        vin = vin,
        wheelAspectRatio = wheelAspectRatio,
        wheelDiameterM = wheelDiameterM,
        wheelRimDiameterInches = wheelRimDiameterInches,
        wheelWidthMm = wheelWidthMm
    )
}

/**
 * Wrapping goes through ParcelableCarModel's constructor that takes a CarModel, which is the
 * mirror of toCore.
 */
fun CarModel.asParcelable(): ParcelableCarModel {
    return ParcelableCarModel(carModel = this)
}
