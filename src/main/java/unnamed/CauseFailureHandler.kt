/*
 * Emits a HwCommunicationFailed car-data result that carries the given cause string, and leaves
 * the emitter open.
 */
package unnamed

import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class CauseFailureHandler(private val emitter: sr<CalibrationMeasurementViewModel.CarDataResult>) :
    (String) -> Unit by {
    emitter.onNext(
        CalibrationMeasurementViewModel.CarDataResult.HwCommunicationFailed(
            it
        )
    )
}
