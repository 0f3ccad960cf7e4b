/*
 * Ends the measurement and wraps the device's signed reply code in a StopMeasure. The match may
 * appear anywhere in the packet.
 */
package unnamed

/**
 * Stop measurement.
 */
object StopMeasureCommand : BtCommand<StopMeasure>() {
    override fun parse(packet: String): StopMeasure = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): StopMeasure {
        val (retField) = Regex("stop_measure,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return StopMeasure(retField.toInt())
    }

    private const val COMMAND = "stop_measure\n"
}
