/*
 * A singleton that sends the fixed force_selfcalib request and turns the signed reply code into a
 * ForceSelfCalibrationResult.
 */
package unnamed

object ForceSelfCalibCommand : BtCommand<ForceSelfCalibrationResult>() {
    override fun parse(packet: String): ForceSelfCalibrationResult = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): ForceSelfCalibrationResult {
        // A code whose digits exceed the Int range makes toInt throw.
        val (retField) = Regex("force_selfcalib,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return ForceSelfCalibrationResult(retField.toInt())
    }

    private const val COMMAND = "force_selfcalib\n"
}
