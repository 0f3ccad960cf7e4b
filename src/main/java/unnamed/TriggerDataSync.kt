package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.DataSyncDialogFragment

object TriggerDataSync {
    /** Shows the data-sync progress dialog; it reports back through DataSyncDialogFragment.Callback. */
    fun show(fragmentManager: FragmentManager) {
        DataSyncDialogFragment.newInstance().showSafely(fragmentManager, "data_sync_dialog_tag")
    }
}
