/*
 * Maps a vehicle brand model to its name string.
 */
package unnamed

internal object VehicleBrandNameMapper : Function1<VehicleBrandModel, String> {
  override fun invoke(vehicleBrandModel: VehicleBrandModel): String = vehicleBrandModel.name
}
