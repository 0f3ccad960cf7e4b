package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationDialogFragment

object MeasurementRecalculationDialogs {
    /**
     * With ignoreHwConnectionFailures the dialog stays open when the device connection fails.
     */
    fun show(fragmentManager: FragmentManager, ignoreHwConnectionFailures: Boolean) {
        MeasurementRecalculationDialogFragment.newInstance(ignoreHwConnectionFailures)
                .showSafely(fragmentManager, "measurement_recalculation_dialog_tag")
    }
}
