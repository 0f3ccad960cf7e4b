/*
 * Failure callback for the measurement update: it emits a result with changeViaHwSucceeded false
 * that carries the Failure cause. It calls onNext only and does not end the stream.
 */
package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class MeasurementFailureEmitter(private val emitter: sr<UpdateMeasurementViaHwResult>) {
    fun emitFailure(cause: Failure) {
        emitter.onNext(UpdateMeasurementViaHwResult(changeViaHwSucceeded = false, failureCause = cause))
    }
}
