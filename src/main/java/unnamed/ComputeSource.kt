/*
 * On each subscription, starts a wait on the view model's condition-awaiting executor for
 * MinimalRpmCondition and reports through a fresh ComputeObserver. onSubscribe is called before
 * any work starts, so the downstream can dispose early. The same wrapper backs both
 * ErrorMessageEmitter instances, and whatever awaitCondition returns is stored on the view model
 * through setStopCommand.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class ComputeSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel,
    private val hw: HwModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = ComputeObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.setStopCommand(
                    viewModel.conditionAwaitingExecutor.awaitCondition(
                            MinimalRpmCondition(viewModel, settings),
                            hw.rawKey,
                            ErrorMessageEmitter4(disposable, viewModel.optionalFactory),
                            ErrorMessageEmitter3(disposable, viewModel.optionalFactory)
                    )
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if the
            // subscription is already disposed.
            handleReaktiveError(e, ComputeErrorForwarder(disposable))
        }
    }
}
