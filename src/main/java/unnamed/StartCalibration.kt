package unnamed

/**
 * Start calibration results.
 * @property [retCode] Calibrate response code.
 * Normal answer is zero.
 */
public data class StartCalibration(val retCode: Int) {

    /**
     * @return [Boolean] True if calibrate is succeed.
     */
    public fun isSuccess(): Boolean = retCode == 0
}

typealias StartCalibrationResult = StartCalibration
