package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class MeasurementSuccessEmitter(private val emitter: sr<UpdateMeasurementViaHwResult>) {
    fun emitSuccess(data: MeasurementController.MeasurementResult) {
        // Emits a success result carrying the measurement; the stream is not completed here.
        emitter.onNext(UpdateMeasurementViaHwResult(isHwChangeSucceeded = true, measurementResult = data))
    }
}
