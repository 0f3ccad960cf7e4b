/*
 * Handles a ride state by reporting car-data success and then publishing the chosen device and
 * settings to the view model's car-selected subject. The ride state itself is never read.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class FwVersionResultHandler(
    private val emitter: sr<CalibrationMeasurementViewModel.CarDataResult>,
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice,
    private val settings: CalibrationSettingsModel
) : (Status.RideState) -> Unit by {
    emitter.onNext(CalibrationMeasurementViewModel.CarDataResult.Success)
    /**
     * This runs after Success is emitted, so downstream sees the result before the subject
     * listeners see the selection.
     */
    viewModel.getCarSelectedSubject().onNext(Pair(device, settings))
}
