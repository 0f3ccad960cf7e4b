/*
 * Wraps the fragment's removeMeasure call as a no-argument callback object.
 */
package pl.zalroto.dynoroad.measurement

internal class SaveCarAndMeasurementAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.removeMeasure()
    }
}
