/*
 * Asks for the serial number and returns the lowercase hex digits after sn: as the SerialResponse
 * string.
 */
package unnamed

object SerialCommand : BtCommand<SerialResponse>() {
    override fun parse(packet: String): SerialResponse = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): SerialResponse {
        // Uppercase hex ends the capture, so sn:12AB keeps only 12.
        val (retField) = Regex("serial,sn:([0-9a-f]+)").find(packet)?.destructured ?: rejectPacket(packet)
        return SerialResponse(retField)
    }

    private const val COMMAND = "serial\n"
}
