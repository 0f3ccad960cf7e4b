/*
 * Holds one VehicleBrandModel from construction and passes it to onBrandSelected when invoked.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.VehicleBrandModel

internal class ProcessResultAction(
    private val fragment: SaveVehicleDataFragment,
    private val brand: VehicleBrandModel,
) : () -> Unit {
    override fun invoke() {
        fragment.onBrandSelected(brand)
    }
}
