/*
 * Cold observable that asks the view model to stop measuring on the device. CompleteEmitter sends
 * Unit and completion through a guard, and a synchronous throw becomes an error event.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.ObservableObserver as st

class CompleteSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice
) : Observable<Unit> {
    override fun subscribe(observer: st<in Unit>) {
        val guard = CompleteObserver(observer)
        observer.onSubscribe(guard)
        try {
            viewModel.stopMeasure(device, CompleteEmitter(guard))
        } catch (t: Throwable) {
            handleReaktiveError(t, CompleteErrorForwarder(guard))
        }
    }
}
