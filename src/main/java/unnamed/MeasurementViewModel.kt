/*
 * Each call starts self-calibration on the wrapped view model again, passing the optional callback
 * through, and returns the result as an observable.
 */
package unnamed

import androidx.lifecycle.ViewModel

class MeasurementViewModel(private val coreViewModel: TriggerSelfCalibrationViewModel) : ViewModel() {

    fun toObservable(callback: (() -> Unit)? = null) =
            coreViewModel.startSelfCalibration(callback).toObservable()
}
