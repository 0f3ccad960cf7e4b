package unnamed

/**
 * Read dyno data command results.
 * @property [Success]
 * @property [Failure]
 */
public sealed interface DynoReadResult {

    /**
     * Read dyno data command success result.
     *
     * @property [bufferSizeB] Buffer size in bytes.
     * @property [crc] Data crc.
     *
     * @property [maxOutputPowerHp] Max output power in HP.
     * @property [engineRpmAtMaxOutputPower] Engine RPM at engine's
     * max output power.
     *
     * @property [wheelMaxOutputPowerHp] Max wheel max output
     * power in HP.
     * @property [engineRpmAtWheelMaxOutputPower] Engine RPM
     * at wheel max output power.
     *
     * @property [maxOutputTorqueNm] Max output torque in Nm.
     * @property [engineRpmAtMaxOutputTorque] Engine RPM at engine's
     * max torque.
     *
     * @property [wheelMaxOutputTorqueNm] Max wheel max torque in Nm.
     * @property [engineRpmAtWheelMaxOutputTorque] Engine RPM at
     * wheel max output torque.
     *
     * @property [temperatureC] Temperature in degrees Celsius.
     * @property [pressureHPa] Pressure in hPa.
     *
     * @see [Failure]
     */
    data class DynoReadSuccess(

        val bufferSizeB: Int,
        val crc: String,

        val maxOutputPowerHp: Float,
        val engineRpmAtMaxOutputPower: Int,

        val wheelMaxOutputPowerHp: Float,
        val engineRpmAtWheelMaxOutputPower: Int,

        val maxOutputTorqueNm: Float,
        val engineRpmAtMaxOutputTorque: Int,

        val wheelMaxOutputTorqueNm: Float,
        val engineRpmAtWheelMaxOutputTorque: Int,

        val temperatureC: Float,
        val pressureHPa: Float
    ) : DynoReadResult

    /**
     * Read dyno data command failure result.
     */
    data class DynoReadFailure(val cause: unnamed.Failure) : DynoReadResult
}

typealias MeasureResponse = DynoReadResult
