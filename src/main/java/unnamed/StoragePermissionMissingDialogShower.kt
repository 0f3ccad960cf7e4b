/*
 * Shows the missing storage permission warning dialog as a new fragment under a fixed tag on each
 * call.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.StoragePermissionMissingWarningDialogFragment

object StoragePermissionMissingDialogShower {

    fun showStoragePermissionMissingWarning(fragmentManager: FragmentManager) {
        StoragePermissionMissingWarningDialogFragment.newInstance()
            .show(fragmentManager, "storage_permission_missing_warning_dialog_tag")
    }
}
