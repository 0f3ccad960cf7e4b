/*
 * Stores the car and position on the fragment, then branches on isOnline and showDialog. When
 * online, it shows the dialog or opens the result screen. When offline, it sets a pending-save or
 * pending-navigation flag instead.
 */
package pl.zalroto.dynoroad.measurement

import unnamed.CarModel
import unnamed.SavedUnsynchronizedDialogLauncher

internal class SaveAndNavigateAction(
    private val fragment: SaveVehicleDataFragment,
    private val car: CarModel,
    private val position: Int,
    private val showDialog: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Stored before branching, so all four cases record the pair.
        fragment.setCarAndPosition(car to position)
        if (fragment.isOnline()) {
            if (showDialog) {
                SavedUnsynchronizedDialogLauncher.show(fragment.childFragmentManager)
            } else {
                fragment.openResultFragment()
            }
        } else {
            if (showDialog) {
                fragment.setPendingSave(true)
            } else {
                fragment.setPendingNavigation(true)
            }
        }
    }
}
