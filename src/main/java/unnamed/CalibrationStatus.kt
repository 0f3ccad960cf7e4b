package unnamed

/**
 * Outcome of a gear-ratio calibration: the ratio found, or a device failure.
 */
sealed class CalibrationStatus {
    data class GearRatioFound(val gearRatio: Float) : CalibrationStatus()
    data class HwCommunicationFailed(val message: String) : CalibrationStatus()
}
