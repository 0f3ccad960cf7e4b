/*
 * Calls the fragment's requestAddition when invoked, taking no arguments and returning nothing.
 */
package pl.zalroto.dynoroad.measurement

internal class SaveMeasurementDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requestAddition()
    }
}
