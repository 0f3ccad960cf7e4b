package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class MeasurementSettingsViewModel2(private val coreViewModel: WheelSpeedViewModel) : ViewModel() {

    val minValue: Observable<Int> = RxLiveData.adapt(coreViewModel.calibrationDivider)

    val scaleFactor: Observable<Float> = RxLiveData.adapt(coreViewModel.speed)

    val maxValue: Observable<Int> = RxLiveData.adapt(coreViewModel.enabledValues)

    val stepValue: Observable<Int> = RxLiveData.adapt(coreViewModel.disabledValues)

    val offsetValue: Observable<Int> = RxLiveData.adapt(coreViewModel.calibrationCount)

    /**
     * Forwards the three values to updateSpeed in the same order. No range check is made here.
     */
    fun applySettings(first: Int, second: Int, third: Float) {
        coreViewModel.updateSpeed(first, second, third)
    }
}
