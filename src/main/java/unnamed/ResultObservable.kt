/*
 * On each subscription, this stream of car data results hands a ResultObserver to the view model's
 * startCountdownTimer, together with the device and settings. Whatever the timer code emits
 * through that observer reaches the subscriber while the observer is not disposed. A throw while
 * starting also goes to its onError.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.CarDataResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp

public class ResultObservable(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: HwModel,
    private val settings: CalibrationSettingsModel
) : sp<CarDataResult> {

    override fun subscribe(observer: ObservableObserver<in CarDataResult>) {
        val parent = ResultObserver(observer)
        // onSubscribe comes before the timer starts, so the subscriber can dispose and stop
        // further results even if the timer emits at once.
        observer.onSubscribe(parent)
        try {
            viewModel.startCountdownTimer(parent, device, settings)
        } catch (e: Throwable) {
            // failures while starting the countdown go to the emitter's error callback
            handleReaktiveError(e, parent::onError)
        }
    }
}
