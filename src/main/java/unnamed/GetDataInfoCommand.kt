/*
 * Asks for the stored data's size and crc with get_data_info. The result is a CrcSuccess, or a
 * CrcFailure holding the device's error code.
 */
package unnamed

object GetDataInfoCommand : BtCommand<CrcResult>() {
    override fun parse(packet: String): CrcResult = parseResponse(packet)

    override val commandName get() = COMMAND

    fun parseResponse(packet: String): CrcResult {
        // Success needs a lowercase hex crc and a trailing newline. Otherwise the ret form is
        // tried, then rejectPacket.
        val (sizeField, crcField) =
            Regex("get_data_info,size:([+-]?\\d+),crc:([0-9a-f]+)\n").find(packet)?.destructured
                ?: return Regex("get_data_info,ret:([+-]?\\d+)\n")
                    .find(packet)
                    ?.destructured
                    ?.let { (retField) -> CrcResult.CrcFailure(Failure(errorCode = retField.toInt())) }
                    ?: rejectPacket(packet)
        return CrcResult.CrcSuccess(crc = crcField, size = sizeField.toInt())
    }

    private const val COMMAND = "get_data_info\n"
}
