package unnamed

/**
 * Force self calibration results.
 * @property [retCode] Force self calibration response code.
 */
public data class ForceSelfCalibration(
    private val retCode: Int
)

typealias ForceSelfCalibrationResult = ForceSelfCalibration
