/*
 * Calls the fragment's performAction when invoked, taking no arguments and returning nothing.
 */
package pl.zalroto.dynoroad.measurement

internal class SaveCarDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.performAction()
    }
}
