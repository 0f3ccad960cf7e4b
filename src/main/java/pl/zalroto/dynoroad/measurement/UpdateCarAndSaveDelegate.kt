/*
 * Calls the fragment's dropSelectedMeasure when invoked, taking no arguments and returning
 * nothing.
 */
package pl.zalroto.dynoroad.measurement

internal class UpdateCarAndSaveDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.dropSelectedMeasure()
    }
}
