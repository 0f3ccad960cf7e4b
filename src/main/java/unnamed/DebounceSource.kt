/*
 * On each subscription, awaits StatusCalculateEndCondition through the view model's executor and
 * reports through a fresh DebounceObserver. The condition itself receives that wrapper, and so
 * does ErrorMessageEmitter8. NoOpStateConsumer3 fills the third slot. onSubscribe runs before the
 * wait starts, and the returned value is kept on the view model through setStopCommand.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class DebounceSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val hw: HwModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = DebounceObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.setStopCommand(
                viewModel.conditionAwaitingExecutor.awaitCondition(
                    StatusCalculateEndCondition(viewModel, disposable),
                    hw.rawKey,
                    NoOpStateConsumer3(),
                    ErrorMessageEmitter8(disposable, viewModel.optionalFactory)
                )
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if the
            // subscription is already disposed.
            handleReaktiveError(e, DebounceErrorForwarder(disposable))
        }
    }
}
