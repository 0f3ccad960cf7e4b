package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class ComputeSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val settings: MeasurementSettingsModel,
    private val hw: HwModel
) : Observable2<Optional<String>> {
    override fun subscribe(observer: Observer<in Optional<String>>) {
        val disposable = ComputeObserver(observer)
        // The observer receives the disposable before work starts, so it can cancel early.
        observer.onSubscribe(disposable)
        try {
            // The handle from awaitCondition becomes the view model's stop command.
            viewModel.setStopCommand(
                    viewModel.conditionAwaitingExecutor.awaitCondition(
                            MinimalRpmCondition(viewModel, settings),
                            hw.rawKey,
                            ErrorMessageEmitter4(disposable, viewModel.optionalFactory),
                            ErrorMessageEmitter3(disposable, viewModel.optionalFactory)
                    )
            )
        } catch (e: Throwable) {
            // Synchronous failures go to this observer's error path.
            ErrorUtils.handleError(e, ComputeErrorForwarder(disposable))
        }
    }
}
