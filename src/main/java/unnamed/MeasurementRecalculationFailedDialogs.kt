/*
 * Opens a fresh measurement recalculation failed dialog fragment on every call, shown through
 * showSafely under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationFailedDialogFragment

object MeasurementRecalculationFailedDialogs {
    fun show(fragmentManager: FragmentManager) {
        MeasurementRecalculationFailedDialogFragment.newInstance()
                .showSafely(fragmentManager, "measurement_recalculation_failed_dialog_tag")
    }
}
