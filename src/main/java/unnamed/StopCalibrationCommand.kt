/*
 * Ends gear ratio calibration and returns the ratio the device reports as a StopCalibration.
 */
package unnamed

import kotlin.math.abs

/**
 * Stop gear ratio calibration.
 */
object StopCalibrationCommand : BtCommand<StopCalibration>() {

    override fun parse(packet: String): StopCalibration = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): StopCalibration {
        // The sign is dropped, so a reply of gearRatio:-3.25 yields 3.25.
        val (gearRatioStr) = Regex("stop_calibration,gearRatio:([+-]?(?:\\d+\\.?\\d*|\\.\\d+))").find(packet)?.destructured ?: rejectPacket(packet)
        return StopCalibration(abs(gearRatioStr.toFloat()))
    }

    private const val COMMAND = "stop_calibration\n"
}
