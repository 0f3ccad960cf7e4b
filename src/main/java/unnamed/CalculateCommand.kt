/*
 * A single shared command that sends a bare "calculate" line and parses the signed "ret" code of
 * the reply into a CalculateResponse, otherwise rejecting the packet.
 */
package unnamed

object CalculateCommand: CommandResponse<CalculateResponse>() {

    private val calculatePacket = "calculate\n"

    override val commandName: String
        get() = calculatePacket

    override fun parse(packet: String): CalculateResponse {
        val matcher = """calculate,ret:([+-]?\d+)""".toRegex().find(packet)

        return if (matcher != null) {
            CalculateResponse(matcher.groupValues[1].toInt())
        } else {
            rejectPacket(packet)
        }
    }
}
