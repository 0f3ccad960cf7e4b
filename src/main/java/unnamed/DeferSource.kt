/*
 * On each subscription, awaits AccelerationStartedCondition, built from the view model and
 * settings, and reports through a fresh DeferObserver. onSubscribe runs before the wait begins, so
 * early disposal is possible. ErrorMessageEmitter10 and ErrorMessageEmitter9 both write into that
 * same wrapper. The value awaitCondition returns is stored on the view model through
 * setStopCommand.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class DeferSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel,
    private val hw: HwModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = DeferObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.setStopCommand(
                viewModel.conditionAwaitingExecutor.awaitCondition(
                    AccelerationStartedCondition(viewModel, settings),
                    hw.rawKey,
                    ErrorMessageEmitter10(disposable, viewModel.optionalFactory),
                    ErrorMessageEmitter9(disposable, viewModel.optionalFactory)
                )
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if the
            // subscription is already disposed.
            handleReaktiveError(e, DeferErrorForwarder(disposable))
        }
    }
}
