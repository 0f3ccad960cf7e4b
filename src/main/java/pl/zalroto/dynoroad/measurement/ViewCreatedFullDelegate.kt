/*
 * Calls the imported hideKeyboard extension on the fragment when invoked, just as
 * ViewCreatedFullAction does.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.hideKeyboard

internal class ViewCreatedFullDelegate(
    private val fragment: SaveVehicleDataFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.hideKeyboard()
    }
}
