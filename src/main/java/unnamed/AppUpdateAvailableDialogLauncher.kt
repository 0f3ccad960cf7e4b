/*
 * Shows the app-update dialog built for binaryVersion, attached under a fixed tag so
 * FragmentManager can find it later.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.settings.dialogs.AppUpdateAvailableDialogFragment

object AppUpdateAvailableDialogLauncher {
    fun show(fragmentManager: FragmentManager, binaryVersion: Version) {
        AppUpdateAvailableDialogFragment.create(binaryVersion)
                .show(fragmentManager, "app_update_available_dialog_tag")
    }
}
