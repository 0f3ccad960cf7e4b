/*
 * Starts a measurement with a free phase and a minimum rpm, returning the device's reply code as a
 * StartMeasureResult.
 */
package unnamed

class StartMeasureCommand(
    freePhase: Float,
    minRpm: Int,
) : BtCommand<StartMeasureResult>() {
    /**
     * The key is minRPM, so freePhase 0.5 and minRpm 1500 give
     * start_measure,freePhase:0.5,minRPM:1500.
     */
    private val command = "start_measure,freePhase:$freePhase,minRPM:$minRpm\n"

    override fun parse(packet: String): StartMeasureResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): StartMeasureResult {
        val (retField) = Regex("start_measure,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return StartMeasureResult(retField.toInt())
    }
}
