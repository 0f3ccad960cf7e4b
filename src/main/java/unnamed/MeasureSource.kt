/*
 * On each subscription, sends a start-measure command through the view model's active executor and
 * reports through a fresh MeasureObserver. StartMeasureCallback and ErrorMessageEmitter2 both
 * write into that wrapper. Unlike the condition-based sources, this one stores no stop command.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver

class MeasureSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val hw: HwModel,
    private val settings: MeasurementSettingsModel
) : Observable<Optional<String>> {
    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val disposable = MeasureObserver(observer)
        observer.onSubscribe(disposable)
        try {
            // Resets peakRpm before the command goes out, so a value from an earlier run cannot
            // carry over. The deceleration time is converted to Float for createStartMeasure.
            viewModel.peakRpm = 0
            viewModel.commandExecutorProvider.getActiveExecutor().execute(
                    hw.rawKey,
                    viewModel.commandFactory.createStartMeasure(
                            settings.minimalDecelerationTime.toFloat(),
                            settings.engineSpeedStartingPoint
                    ),
                    StartMeasureCallback(disposable, viewModel.optionalFactory),
                    ErrorMessageEmitter2(disposable, viewModel.optionalFactory),
                    "start_measure"
            )
        } catch (e: Throwable) {
            // A synchronous throw, including one from createStartMeasure, reaches the wrapper's
            // onError, which drops it if already disposed.
            handleReaktiveError(e, MeasureErrorForwarder(disposable))
        }
    }
}
