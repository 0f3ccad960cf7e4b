/*
 * Shows the measurement loss warning dialog in one of two interrupt modes: AbortType or
 * RepetitionType.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.measurement.dialogs.MeasurementLossWarningDialogFragment

object MeasurementLossWarningDialogShower {

    fun showMeasurementLossWarning(fragmentManager: FragmentManager) {
        MeasurementLossWarningDialogFragment.create(MeasurementLossWarningDialogFragment.InterruptType.AbortType)
            .show(fragmentManager, "measurement_loss_warning_dialog_tag")
    }

    /**
     * Both methods use the same tag, so a lookup by tag cannot tell which mode is showing.
     */
    fun showMeasurementLossWarningAlt(fragmentManager: FragmentManager) {
        MeasurementLossWarningDialogFragment.create(MeasurementLossWarningDialogFragment.InterruptType.RepetitionType)
            .show(fragmentManager, "measurement_loss_warning_dialog_tag")
    }
}
