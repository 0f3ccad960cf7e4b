/*
 * Builds a CarModel by passing its twenty arguments straight to the constructor in the same order,
 * with no conversion or checks. Its signature matches the create parameter of CursorMapper and
 * NamedCursorMapper, so it can serve as either one's row factory.
 */
package unnamed

internal object ModelFactory : (ByteArray?, String?, String?, Int?, Float?, Long, Int?, Int?, String?, String, String?, Int?, Int, Int?, Int?, String?, Int?, Float?, Float?, Int?) -> CarModel {
  /**
   * The order is what counts, not the names; name_ sits in tenth place and must stay in step with
   * CarModel's constructor, or same-typed values would land in the wrong fields.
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
    name_: String,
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
    name_,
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
