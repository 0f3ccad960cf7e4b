/*
 * Shows the awaiting-power-supply firmware dialog with no arguments, under its own fixed tag so
 * FragmentManager can find it.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAwaitingPowerSupplyDialogFragment

object DeviceFwUpdateAwaitingPowerSupplyDialogLauncher {
    fun show(fragmentManager: FragmentManager) {
        DeviceFwUpdateAwaitingPowerSupplyDialogFragment.newInstance()
                .show(fragmentManager, "device_fw_update_awaiting_power_supply_dialog_tag")
    }
}
