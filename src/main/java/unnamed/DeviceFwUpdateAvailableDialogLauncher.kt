/*
 * Shows the firmware-update-available dialog for the given firmware version string, registered
 * under a fixed tag for FragmentManager lookups.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAvailableDialogFragment

object DeviceFwUpdateAvailableDialogLauncher {
    fun show(fragmentManager: FragmentManager, firmwareVersion: String) {
        DeviceFwUpdateAvailableDialogFragment.newInstance(firmwareVersion)
                .show(fragmentManager, "device_fw_update_available_dialog_tag")
    }
}
