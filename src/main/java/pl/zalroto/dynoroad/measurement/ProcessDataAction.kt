/*
 * Holds one VehicleEngineModel from construction, so a later call with no arguments passes it to
 * onEngineSelected.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.VehicleEngineModel

internal class ProcessDataAction(
    private val fragment: SaveVehicleDataFragment,
    private val engine: VehicleEngineModel,
) : () -> Unit {
    override fun invoke() {
        fragment.onEngineSelected(engine)
    }
}
