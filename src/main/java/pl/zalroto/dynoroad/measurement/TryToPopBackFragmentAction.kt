/*
 * Calls the fragment's popBackIfPossible when invoked, taking no arguments and returning nothing.
 */
package pl.zalroto.dynoroad.measurement

internal class TryToPopBackFragmentAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.popBackIfPossible()
    }
}
