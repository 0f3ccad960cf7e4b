package unnamed

import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult

class MeasurementFailureEmitter(private val emitter: sr<UpdateMeasurementViaHwResult>) {
    fun emitFailure(cause: Failure) {
        // Reports the failure as a result value, not as a stream error.
        emitter.a(UpdateMeasurementViaHwResult(isHwChangeSucceeded = false, errorCause = cause))
    }
}
