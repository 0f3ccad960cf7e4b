/*
 * Holds one VehicleModel from construction and passes it to onModelSelected when invoked.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.VehicleModel

internal class ProcessSaveAction(
    private val fragment: SaveVehicleDataFragment,
    private val model: VehicleModel,
) : () -> Unit {
    override fun invoke() {
        fragment.onModelSelected(model)
    }
}
