/*
 * Starts the firmware-update dialog for a device address, with the firmware given either as a Uri
 * or as an asset name. Both overloads use one tag, so a tag lookup finds whichever was shown.
 */
package unnamed

import android.net.Uri
import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateDialogFragment

object DeviceFwUpdateDialogLauncher {
    @Suppress("unused")
    fun show(fragmentManager: FragmentManager, address: String, fwFile: Uri) {
        DeviceFwUpdateDialogFragment.newInstance(address, fwFile)
                .show(fragmentManager, "device_fw_update_dialog_tag")
    }

    fun show(fragmentManager: FragmentManager, address: String, fwAsset: String) {
        DeviceFwUpdateDialogFragment.newInstance(address, fwAsset)
                .show(fragmentManager, "device_fw_update_dialog_tag")
    }
}
