/*
 * Shows the firmware-download-in-progress dialog without arguments, under a fixed tag that lets
 * FragmentManager find it again later.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadInProgressDialogFragment

object DeviceFwDownloadInProgressDialogLauncher {
    fun show(fragmentManager: FragmentManager) {
        DeviceFwDownloadInProgressDialogFragment.create()
                .show(fragmentManager, "device_fw_download_in_progress_dialog_tag")
    }
}
