package unnamed

/**
 * Outcome of one acceleration run awaited by CalibrationMeasurementViewModel.MeasurementObservable.
 */
sealed class AccelerationResult {
    object Success : AccelerationResult()
    object DecelerationFoundFailure : AccelerationResult()
    data class HwCommunicationFailed(val message: String) : AccelerationResult()
}
