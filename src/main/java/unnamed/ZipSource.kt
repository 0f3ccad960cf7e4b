/*
 * On each subscription, awaits DecelerationStartedCondition, built from the view model alone, and
 * reports through a fresh ZipObserver. ErrorMessageEmitter7 and ErrorMessageEmitter6 both write
 * into that wrapper. onSubscribe runs first, and the result of awaitCondition is stored through
 * setStopCommand.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class ZipSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val hw: HwModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = ZipObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.setStopCommand(
                viewModel.conditionAwaitingExecutor.awaitCondition(
                    DecelerationStartedCondition(viewModel),
                    hw.rawKey,
                    ErrorMessageEmitter7(disposable, viewModel.optionalFactory),
                    ErrorMessageEmitter6(disposable, viewModel.optionalFactory)
                )
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if the
            // subscription is already disposed.
            handleReaktiveError(e, ZipErrorForwarder(disposable))
        }
    }
}
