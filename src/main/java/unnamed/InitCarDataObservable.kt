/*
 * On each subscription, this stream sends the firmware command that initialises car data to the
 * device through the active executor, labelled init_car_data. The command is built from the run
 * input, the firmware version and both settings models. Replies flow through CarDataRerunCallback
 * and ErrorMessageEmitter into an InitCarDataObserver. That observer forwards values to the
 * subscriber until it is disposed, and completion or error disposes it.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.CalibrationMeasurementViewModel.CarDataRerunCallback
import unnamed.CalibrationMeasurementViewModel.ErrorMessageEmitter
import unnamed.CalibrationMeasurementViewModel.InitCarDataInput
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp

public class InitCarDataObservable(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: HwModel,
    private val input: InitCarDataInput,
    private val fwVersion: Version,
    private val settings: CalibrationSettingsModel,
    private val resultSettings: ResultSettingsModel
) : sp<Optional<String>> {

    override fun subscribe(observer: ObservableObserver<in Optional<String>>) {
        val parent = InitCarDataObserver(observer)
        // The observer is handed to the subscriber before the command starts, so disposing it can
        // stop delivery at any point, even during execute.
        observer.onSubscribe(parent)

        try {
            // When input.peakRpm is null, settings.defaultGear takes its place.
            // resultSettings.normalization is forced with !!, so a null there throws
            // NullPointerException inside the try. The catch then routes that exception to the
            // observer's onError like any other start failure.
            viewModel.commandExecutorProvider.getActiveExecutor()
                    .execute(device.rawKey,
                            viewModel.commandFactory.createFirmwareCommand(
                                    input.startRpm,
                                    input.endRpm,
                                    fwVersion,
                                    input.peakRpm ?: settings.defaultGear,
                                    resultSettings.normalization!!,
                                    input.gear,
                                    input.gearRatio
                            ),
                            CarDataRerunCallback(parent, viewModel.optionalFactory),
                            ErrorMessageEmitter(parent, viewModel.optionalFactory),
                            "init_car_data"
                    )
        } catch (e: Throwable) {
            // failures while starting the command go to the emitter's error callback
            handleReaktiveError(e, parent::onError)
        }
    }
}
