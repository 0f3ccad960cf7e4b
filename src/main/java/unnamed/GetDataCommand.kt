/*
 * Requests the chunk at a given offset with get_data. The reply becomes a ChunkWriteResult: either
 * a success with offset, crc and data, or a failure wrapping the device's error code.
 */
package unnamed

data class GetDataCommand(
    val offset: Int,
) : BtCommand<ChunkWriteResult>() {
    private val command = "get_data,offset:$offset\n"

    override fun parse(packet: String): ChunkWriteResult = parseResponse(packet)

    override val commandName: String get() = command

    fun parseResponse(packet: String): ChunkWriteResult {
        // The data form is tried first, then get_data,ret, and a packet matching neither goes to
        // rejectPacket. Both forms need a trailing newline.
        val (offsetField, crcField, dataField) =
            Regex("get_data,offset:([+-]?\\d+),crc:([0-9a-f]+),data:([0-9a-zA-Z+/=]+)\n").find(packet)?.destructured
                ?: return Regex("get_data,ret:([+-]?\\d+)\n")
                    .find(packet)
                    ?.destructured
                    ?.let { (retField) -> ChunkWriteResult.ChunkWriteFailure(Failure(errorCode = retField.toInt())) }
                    ?: rejectPacket(packet)
        // The offset comes from the reply and is not compared with the one requested.
        return ChunkWriteResult.ChunkWriteSuccess(offsetField.toInt(), crcField, dataField)
    }

    override fun toString(): String = super.toString()
}
