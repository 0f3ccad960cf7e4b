/*
 * Wraps the CarModel constructor as a function value with twenty positional parameters, so it can
 * serve as the create argument of the cursor mappers.
 */
package unnamed

internal object NamedModelFactory : (ByteArray?, String?, String?, Int?, Float?, Long, Int?, Int?, String?, String, String?, Int?, Int, Int?, Int?, String?, Int?, Float?, Float?, Int?) -> CarModel {
  /**
   * Each argument is passed on without any conversion. Nulls go through for every nullable field,
   * and the three non-null fields stay non-null as the mapper ensures.
   */
  override fun invoke(
    brandLogoData: ByteArray?,
    brandName: String?,
    engineName: String?,
    gearNo: Int?,
    gearRatio: Float?,
    lastMeasurementUpdatedTimestampS: Long,
    localId: Int?,
    massKg: Int?,
    modelName: String?,
    name: String,
    registrationNumber: String?,
    remoteId: Int?,
    vehicleBrandId: Int,
    seatCount: Int?,
    doorCount: Int?,
    colorName: String?,
    productionYear: Int?,
    wheelRimDiameterInches: Float?,
    fuelCapacity: Float?,
    powerKw: Int?,
  ): CarModel = CarModel(
    brandLogoData,
    brandName,
    engineName,
    gearNo,
    gearRatio,
    lastMeasurementUpdatedTimestampS,
    localId,
    massKg,
    modelName,
    name,
    registrationNumber,
    remoteId,
    vehicleBrandId,
    seatCount,
    doorCount,
    colorName,
    productionYear,
    wheelRimDiameterInches,
    fuelCapacity,
    powerKw
  )
}
