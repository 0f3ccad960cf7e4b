/*
 * On each subscription, has the view model's calibrator deliver its result through a fresh
 * ValueObserver, with progress arriving as GearRatioFound and messages as HwCommunicationFailed.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class ValueSource(private val viewModel: CalibrationMeasurementViewModel) : Observable<CalibrationStatus> {
    override fun subscribe(observer: ObservableObserver<in CalibrationStatus>) {
        val disposable = ValueObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.calibrator.deliverResult(
                ProgressEmitter(disposable),
                TextEmitter(disposable)
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if already
            // disposed.
            handleReaktiveError(e, ValueErrorForwarder(disposable))
        }
    }
}
