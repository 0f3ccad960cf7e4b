/*
 * Success callback for the measurement update: it emits a result with changeViaHwSucceeded true
 * that carries the returned read data, through onNext only.
 */
package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr
import unnamed.EditMeasurementProcedure as MeasurementController

class MeasurementSuccessEmitter(private val emitter: sr<UpdateMeasurementViaHwResult>) {
    fun emitSuccess(data: DynoReadResult.DynoReadSuccess) {
        emitter.onNext(UpdateMeasurementViaHwResult(changeViaHwSucceeded = true, measurementData = data))
    }
}
