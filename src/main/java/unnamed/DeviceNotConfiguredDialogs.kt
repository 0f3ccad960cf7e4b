/*
 * Creates the device-not-configured-yet warning dialog and passes it to showSafely on the given
 * fragment manager with a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment

object DeviceNotConfiguredDialogs {
    fun show(fragmentManager: FragmentManager) {
        DeviceNotConfiguredYetWarningDialogFragment.create()
                .showSafely(fragmentManager, "device_not_configured_yet_warning_dialog_tag")
    }
}
