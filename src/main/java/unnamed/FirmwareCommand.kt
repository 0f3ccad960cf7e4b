/*
 * Wraps a data string, sent as given, into an fw request and reads the device's signed reply code
 * into an FwResult.
 */
package unnamed

class FirmwareCommand(data: String) : BtCommand<FwResult>() {
    private val command = "fw,data:$data\n"

    override fun parse(packet: String): FwResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): FwResult {
        // Any text around the fw,ret match is ignored.
        val (retField) = Regex("fw,ret:([+-]?\\d+)").find(packet)?.destructured ?: rejectPacket(packet)
        return FwResult(retField.toInt())
    }
}
