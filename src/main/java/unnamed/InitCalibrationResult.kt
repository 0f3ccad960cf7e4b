package unnamed

/**
 * Result of preparing the device for a calibration.
 */
sealed class InitCalibrationResult {
    object Success : InitCalibrationResult()
    data class HwCommunicationFailed(val message: String) : InitCalibrationResult()
}
