/*
 * Shows a new OfflineSynchronizationDialogFragment on the given fragment manager under a fixed
 * tag; nothing is returned.
 */
package unnamed

import androidx.fragment.app.FragmentManager

import pl.zalroto.dynoroad.view.dialogs.OfflineSynchronizationDialogFragment

object OfflineSynchronizationDialogs {

    fun show(fragmentManager: FragmentManager) {
        OfflineSynchronizationDialogFragment.newInstance().show(fragmentManager, TAG)
    }

    private val TAG = "offline_synchronization_dialog_tag"

}
