/*
 * Function object that reads the nullable brandId from a VehicleBrandModel.
 */
package unnamed

object BrandIdMapper : (VehicleBrandModel) -> Int? {
    override fun invoke(vehicleBrandModel: VehicleBrandModel): Int? {
        return vehicleBrandModel.brandId
    }
}
