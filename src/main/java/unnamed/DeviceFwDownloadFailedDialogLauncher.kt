/*
 * Shows the firmware-download-failed dialog, which takes no arguments, under a fixed tag that
 * findFragmentByTag can match.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadFailedDialogFragment

object DeviceFwDownloadFailedDialogLauncher {
    fun show(fragmentManager: FragmentManager) {
        DeviceFwDownloadFailedDialogFragment.create()
                .show(fragmentManager, "device_fw_download_failed_dialog_tag")
    }
}
