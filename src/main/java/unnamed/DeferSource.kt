package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class DeferSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel,
    private val hw: HwModel
) : Observable2<Optional<String>> {
    override fun subscribe(observer: Observer<in Optional<String>>) {
        val disposable = DeferObserver(observer)
        // The observer receives the disposable before work starts, so it can cancel early.
        observer.onSubscribe(disposable)
        try {
            // The handle from awaitCondition becomes the view model's stop command.
            viewModel.setStopCommand(
                viewModel.conditionAwaitingExecutor.awaitCondition(
                    AccelerationStartedCondition(viewModel, settings),
                    hw.rawKey,
                    ErrorMessageEmitter10(disposable, viewModel.optionalFactory),
                    ErrorMessageEmitter9(disposable, viewModel.optionalFactory)
                )
            )
        } catch (e: Throwable) {
            // Synchronous failures go to this observer's error path.
            ErrorUtils.handleError(e, DeferErrorForwarder(disposable))
        }
    }
}
