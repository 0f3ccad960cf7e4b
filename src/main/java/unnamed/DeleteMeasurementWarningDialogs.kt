/*
 * Opens the delete warning for one measurement, built by the dialog's create factory and shown
 * through showSafely under a fixed tag.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.DeleteMeasurementWarningDialogFragment

object DeleteMeasurementWarningDialogs {
    fun show(fragmentManager: FragmentManager, measurementResult: MeasurementResultModel) {
        DeleteMeasurementWarningDialogFragment.create(measurementResult)
                .showSafely(fragmentManager, "delete_measurement_warning_dialog_tag")
    }
}
