/*
 * Writes one data chunk at an offset with its crc, sending all three values as given. The signed
 * reply code is read back as a SetDataResult.
 */
package unnamed

data class SetDataCommand(
    private val offset: Int,
    private val crc: String,
    private val data: String,
) : BtCommand<SetDataResult>() {
    private val command = "set_data,offset:$offset,crc:$crc,data:$data\n"

    override fun parse(packet: String): SetDataResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): SetDataResult {
        // The ret reply must end with a newline to match.
        val (retField) = Regex("set_data,ret:([+-]?\\d+)\n").find(packet)?.destructured ?: rejectPacket(packet)
        return SetDataResult(retField.toInt())
    }

    override fun toString(): String = super.toString()
}
