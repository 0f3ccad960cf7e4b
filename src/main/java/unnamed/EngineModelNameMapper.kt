/*
 * Function object that returns a VehicleEngineModel's fullName string.
 */
package unnamed

object EngineModelNameMapper : (VehicleEngineModel) -> String {
    override fun invoke(vehicleEngineModel: VehicleEngineModel): String {
        return vehicleEngineModel.fullName
    }
}
