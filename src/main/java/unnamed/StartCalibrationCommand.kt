/*
 * Starts calibration at a given rpm, with a buffer size and threshold that default to 2 and -1.
 * The device's signed reply code comes back as a StartCalibrationResult.
 */
package unnamed

class StartCalibrationCommand(
    rpm: Int,
    bufSize: Float = 2f,
    threshold: Float = -1f,
) : BtCommand<StartCalibrationResult>() {
    /**
     * Floats print in Kotlin form, so the defaults with rpm 3000 give
     * start_calibration,bufSize:2.0,threshold:-1.0,rpm:3000.
     */
    private val command = "start_calibration,bufSize:$bufSize,threshold:$threshold,rpm:$rpm\n"

    override fun parse(packet: String): StartCalibrationResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): StartCalibrationResult {
        val (retField) = Regex("start_calibration,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return StartCalibrationResult(retField.toInt())
    }

    companion object
}
