/*
 * Turns a failure cause string into a HwCommunicationFailed result, stores it in the shared cell
 * and emits it with a null device and the given settings.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import kotlin.jvm.internal.Ref
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class CauseFailureEmitter(
    private val failureRef: Ref.ObjectRef<CalibrationMeasurementViewModel.MeasurementFlowResult?>,
    private val emitter: sr<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>,
    private val settings: CalibrationSettingsModel
) : (String) -> Unit by { cause ->
    failureRef.element = CalibrationMeasurementViewModel.MeasurementFlowResult.HwCommunicationFailed(
        cause
    )
    /**
     * The !! holds because the cell is assigned just above, and any holder of the same cell sees
     * this failure afterwards.
     */
    emitter.onNext(Triple(failureRef.element!!, null, settings))
}
