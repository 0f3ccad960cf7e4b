package unnamed

import androidx.fragment.app.FragmentManager
import pl.zalroto.dynoroad.analysis.dialogs.NoMeasurementsWarningDialogFragment

object AnalysisDialogs {
    /**
     * The warning for a car without results; its confirmation comes back to the parent fragment
     * through NoMeasurementsWarningDialogFragment.Callback.
     */
    fun show(fragmentManager: FragmentManager, carModel: CarModel) {
        NoMeasurementsWarningDialogFragment.newInstance(carModel).showSafely(fragmentManager, "no_measurements_warning_dialog_tag")
    }
}
