/*
 * Creates the bonded-device selection dialog and shows it on the given FragmentManager under a
 * fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment

object SelectBondedDeviceDialogLauncher {
    fun show(fragmentManager: FragmentManager) =
            SelectBondedDeviceDialogFragment.create().show(fragmentManager, "select_bonded_device_dialog_tag")
}
