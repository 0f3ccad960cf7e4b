/*
 * On each subscription, awaits DecelerationFinishedCondition and reports through a fresh
 * WatchObserver. The condition receives that wrapper, the settings and a nowSeconds() reading.
 * That reading is taken once, at subscribe time, so each new subscription starts from its own
 * moment. NoOpStateConsumer2 fills the third slot, and the awaitCondition result is stored through
 * setStopCommand.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.nowSeconds
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class WatchSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel,
    private val hw: HwModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = WatchObserver(observer)
        observer.onSubscribe(disposable)
        try {
            viewModel.setStopCommand(
                    viewModel.conditionAwaitingExecutor.awaitCondition(
                            DecelerationFinishedCondition(viewModel, disposable, nowSeconds(), settings),
                            hw.rawKey,
                            NoOpStateConsumer2(),
                            ErrorMessageEmitter5(disposable, viewModel.optionalFactory)
                    )
            )
        } catch (e: Throwable) {
            // A synchronous throw reaches the wrapper's onError, which drops it if the
            // subscription is already disposed.
            handleReaktiveError(e, WatchErrorForwarder(disposable))
        }
    }
}
