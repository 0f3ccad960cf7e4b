/*
 * Cold observable that sends a firmware measurement command for one binary version to the device
 * through the view model's active command executor. Each subscriber gets its own FwCheckObserver
 * guard. The guard goes to the car-data success and failure callbacks, so their Optional<String>
 * results reach the subscriber. A synchronous throw is routed to the guard as an error.
 */
package unnamed

import unnamed.ResultSettingsModel as ResultSettings

import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.ObservableObserver as st

class FwCheckMeasurementSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice,
    private val binaryVersion: BinaryVersion,
    private val settings: CalibrationSettingsModel,
    private val start: CalibrationMeasurementViewModel.MeasurementStartParams,
    private val resultSettings: ResultSettings
) : Observable<Optional<String>> {

    override fun subscribe(observer: st<in Optional<String>>) {
        val guard = FwCheckObserver(observer)
        // Handing the guard over first lets the subscriber dispose it before the command is issued
        // or while it is pending.
        observer.onSubscribe(guard)
        // The command carries mass, wheel diameter, gear data and the start and end points. It
        // uses start.command when that is present and otherwise resultSettings.normalization. In
        // that case normalization must be non-null, or the !! throws and the throw ends in
        // guard.onError.
        try {
            // The fallback handler is left at its default value
            viewModel.commandExecutorProvider.getActiveExecutor()
                .execute(
                    device.rawKey,
                    viewModel.commandFactory.createFirmwareCommand(
                        viewModel.getMassKg(),
                        viewModel.getWheelDiameterMm(),
                        binaryVersion,
                        settings.defaultGear,
                        start.command.getOrNull() ?: resultSettings.normalization!!,
                        viewModel.getTransmission(),
                        viewModel.getGearRatio(),
                        start.startPoint,
                        start.endPoint
                    ),
                    CalibrationMeasurementViewModel.CarDataCallback(
                        viewModel,
                        guard,
                        viewModel.optionalFactory
                    ),
                    CalibrationMeasurementViewModel.CarDataFailure(
                        guard,
                        viewModel.optionalFactory
                    ),
                    "measurement_car_data"
                )
        } catch (t: Throwable) {
            // The forwarder turns the caught throwable into guard.onError, so the subscriber sees
            // an error instead of an exception from subscribe.
            handleReaktiveError(t, FwCheckErrorForwarder(guard))
        }
    }
}
