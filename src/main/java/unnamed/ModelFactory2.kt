/*
 * Forwards twenty row values unchanged to the CarModel constructor. Its function type is the one
 * the cursor mappers take as create, so it can be passed to either to turn rows into CarModel
 * objects.
 */
package unnamed

internal object ModelFactory2 : (ByteArray?, String?, String?, Int?, Float?, Long, Int?, Int?, String?, String, String?, Int?, Int, Int?, Int?, String?, Int?, Float?, Float?, Int?) -> CarModel {
  /**
   * Nullability follows the mapper: lastMeasurementUpdatedTimestampS, name and vehicleBrandId are
   * non-null, and all the others may be null. Since the arguments are positional, reordering them
   * here or in CarModel silently mixes up fields of the same type.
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
