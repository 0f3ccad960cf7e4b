package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult

class MeasurementSuccessEmitter(private val emitter: sr<UpdateMeasurementViaHwResult>) {
    fun emitSuccess(data: MeasurementController.MeasurementResult) {
        // Emits a success result carrying the measurement; the stream is not completed here.
        emitter.a(UpdateMeasurementViaHwResult(isHwChangeSucceeded = true, measurementResult = data))
    }
}
