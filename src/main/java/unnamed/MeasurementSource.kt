/*
 * Shows the speed change warning dialog, built from the stored measurement settings.
 * showSpeedChangeWarning subscribes to the settings stream and passes the first emission to a
 * private observer. The observer skips the dialog when the FragmentManager is already destroyed.
 * Otherwise it shows the dialog with the settings' minimal deceleration time and fixed string
 * resources.
 */
package unnamed

import pl.zalroto.dynoroad.R

import androidx.fragment.app.FragmentManager
import io.reactivex.functions.Consumer
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.take
import pl.zalroto.dynoroad.measurement.dialogs.SpeedChangeWarningDialogFragment

class MeasurementSource(private val measurementSettingsStoreFacade: MeasurementSettingsStoreFacade) {

    fun showSpeedChangeWarning(fragmentManager: FragmentManager) {
        // The dialog appears only after getSettings emits. Only the first emitted settings model
        // shows the dialog.
        measurementSettingsStoreFacade.getSettings().take(1).subscribe(onNext = SpeedChangeWarningObserver(fragmentManager)::accept)
    }

    private class SpeedChangeWarningObserver(private val fragmentManager: FragmentManager) : Consumer<MeasurementSettingsModel> {

        override fun accept(measurementSettingsStore: MeasurementSettingsModel) {
            // The settings can arrive after the host is torn down. In that case the emission is
            // dropped rather than committing a dialog to a destroyed FragmentManager.
            if (fragmentManager.isDestroyed) return
            show(measurementSettingsStore)
        }

        private fun show(measurementSettingsStore: MeasurementSettingsModel) {
            SpeedChangeWarningDialogFragment.newInstance(
                2131230999,
                R.string.measure_dialog_warning_safety_disclaimer,
                measurementSettingsStore.minimalDecelerationTime,
                R.string.graph_brav_power_crank
            )
                .show(fragmentManager, "speed_change_warning_dialog_tag")
        }
    }
}
