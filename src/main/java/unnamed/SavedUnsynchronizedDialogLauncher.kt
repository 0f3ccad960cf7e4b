/*
 * Shows the dialog reporting that a measurement was saved as unsynchronized, placing a new
 * instance on the given FragmentManager under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.offline.dialogs.MeasurementSavedAsUnsynchronizedDialogFragment

object SavedUnsynchronizedDialogLauncher {
    fun show(fragmentManager: FragmentManager) {
        MeasurementSavedAsUnsynchronizedDialogFragment.create()
            .show(
                fragmentManager,
                "measurement_saved_as_unsynchronized_dialog_tag"
            )
    }
}
