/*
 * Shows the nonnormalized measurement warning dialog as a new fragment under a fixed tag on each
 * call.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.NonnormalizedMeasurementWarningDialogFragment

object NonnormalizedMeasurementWarningDialogShower {

    fun showNonnormalizedMeasurementWarning(fragmentManager: FragmentManager) {
        NonnormalizedMeasurementWarningDialogFragment.newInstance()
            .show(fragmentManager, "nonnormalized_measurement_dialog_tag")
    }
}
