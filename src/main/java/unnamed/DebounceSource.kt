package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class DebounceSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val hw: HwModel
) : Observable2<Optional<String>> {
    override fun subscribe(observer: Observer<in Optional<String>>) {
        val disposable = DebounceObserver(observer)
        // The observer receives the disposable before work starts, so it can cancel early.
        observer.onSubscribe(disposable)
        try {
            // Successes are ignored here; the condition itself receives the emitter.
            viewModel.setStopCommand(
                viewModel.conditionAwaitingExecutor.awaitCondition(
                    StatusCalculateEndCondition(viewModel, disposable),
                    hw.rawKey,
                    NoOpStateConsumer3(),
                    ErrorMessageEmitter8(disposable, viewModel.optionalFactory)
                )
            )
        } catch (e: Throwable) {
            // Synchronous failures go to this observer's error path.
            ErrorUtils.handleError(e, DebounceErrorForwarder(disposable))
        }
    }
}
