/*
 * Exposes a wheel speed view model's five values as Observables, and sends new speed settings back
 * through updateSpeed.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class MeasurementSettingsViewModel2(private val coreViewModel: WheelSpeedViewModel) : ViewModel() {

    val minValue: Observable<Int> = RxLiveData.from(coreViewModel.calibrationDivider)

    val scaleFactor: Observable<Float> = RxLiveData.from(coreViewModel.speed)

    val maxValue: Observable<Int> = RxLiveData.from(coreViewModel.enabledValues)

    val stepValue: Observable<Int> = RxLiveData.from(coreViewModel.disabledValues)

    val offsetValue: Observable<Int> = RxLiveData.from(coreViewModel.calibrationCount)

    /**
     * The two ints and the float go to updateSpeed in the given order, and nothing is checked
     * here.
     */
    fun applySettings(first: Int, second: Int, third: Float) {
        coreViewModel.updateSpeed(first, second, third)
    }
}
