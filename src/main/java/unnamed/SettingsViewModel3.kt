/*
 * Adapts a CalibrationViewModel for the calibration screen. Core streams become RxJava Observables
 * and four methods forward user input to the core. The calibration speed becomes a label from a
 * string array. Two pairs of opposing signals are merged into one stream of string resource ids
 * and one of View visibility.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable
import io.reactivex.functions.Function
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.utils.mapTo

class SettingsViewModel3(private val coreViewModel: CalibrationViewModel, resources: Resources): ViewModel() {
    val labels: Observable<String> = coreViewModel.calibrationSpeed
        .toObservable()
        .map(LabelMapper(resources))
    val onStart: Observable<Unit> = coreViewModel.enableSignal.toObservable()
    val onStop: Observable<Unit> = coreViewModel.disableSignal.toObservable()
    val ratio: Observable<Float> = coreViewModel.progressFraction.toObservable()
    val selectedIndex: Observable<Int> = coreViewModel.speedDiffValue.toObservable()
    val visibility: Observable<Int> = getVisibility()
    val color: Observable<Int>  = getColor()

    fun selectIndex(index: Int) {
        coreViewModel.setProgress(index)
    }

    fun setValue(speed: Int?, increase: Boolean) {
        coreViewModel.setSpeedDiffValidated(speed, increase)
    }

    fun refresh() {
        coreViewModel.triggerCalibration()
    }

    fun selectTab(index: Int) {
        coreViewModel.setCalibrationSpeed(index)
    }

    @JvmName("visibilityFromSignals")
    private fun getVisibility(): Observable<Int> {
        // Emits R.string.button_start_calibration on each valid signal and
        // R.string.button_calibrating on each invalid one. merge interleaves both, so the latest
        // signal decides the text.
        val valid: Observable<Int> = coreViewModel.validSignal
            .toObservable()
            .mapTo(R.string.button_start_calibration)
        val invalid: Observable<Int> = coreViewModel.invalidSignal
            .toObservable()
            .mapTo(R.string.button_calibrating)

        return Observable.merge(valid, invalid)
    }

    // Shown while the calibration speed is out of range, hidden once it is back in range.
    @JvmName("colorFromSignals")
    private fun getColor(): Observable<Int> {
        // readySignal yields View.VISIBLE and notReadySignal yields View.GONE, merged so the last
        // signal received sets the visibility.
        val valid: Observable<Int> = coreViewModel.readySignal
            .toObservable()
            .mapTo(View.VISIBLE)
        val invalid: Observable<Int> = coreViewModel.notReadySignal
            .toObservable()
            .mapTo(View.GONE)

        return Observable.merge(valid, invalid)
    }
    
    private class LabelMapper(private val resources: Resources): Function<Int, String> {
        /**
         * mode is 1-based: mode 1 reads element 0, and mode 0 or a mode above the array length
         * throws ArrayIndexOutOfBoundsException. The array is fetched again on each emission.
         */
        override fun apply(mode: Int): String = resources
                .getStringArray(R.array.dlg_settings_calibration_mode)[mode - 1]
    }
}
