/*
 * Function object that returns a VehicleModel's name string.
 */
package unnamed

object VehicleModelNameMapper : (VehicleModel) -> String {
    override fun invoke(vehicleModel: VehicleModel): String {
        return vehicleModel.name
    }
}
