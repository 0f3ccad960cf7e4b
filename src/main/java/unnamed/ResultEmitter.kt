/*
 * On a ride state, emits the result held in the shared cell together with the device and settings;
 * the ride state is ignored.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import kotlin.jvm.internal.Ref
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class ResultEmitter(
    private val emitter: sr<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>,
    private val failureRef: Ref.ObjectRef<CalibrationMeasurementViewModel.MeasurementFlowResult?>,
    private val device: CalibrationDevice,
    private val settings: CalibrationSettingsModel
) : (Status.RideState) -> Unit by {
    /**
     * The cell must already hold a result; if it is still null, the !! throws NullPointerException
     * inside this callback.
     */
    emitter.onNext(Triple(failureRef.element!!, device, settings))
}
