/*
 * Wraps the fragment's dismissBrandDropDown call as a no-argument callback object.
 */
package pl.zalroto.dynoroad.measurement

internal class DismissDialogAction(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.dismissBrandDropDown()
    }
}
