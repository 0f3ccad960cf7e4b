/*
 * Reads the chunk at a given offset with the get command. It yields a ChunkReadSuccess with the
 * reply's offset, crc and data, or a ChunkReadFailure carrying the device's error code.
 */
package unnamed

data class GetOffsetCommand(
    val offset: Int,
) : BtCommand<ChunkReadResult>() {
    private val command = "get,offset:$offset\n"

    override fun parse(packet: String): ChunkReadResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): ChunkReadResult {
        // Data may hold only letters, digits, +, / and =. A reply with other characters, or
        // without the trailing newline, is tried as get,ret and then rejected.
        val (offsetField, crcField, dataField) = Regex("get,offset:([+-]?\\d+),crc:([0-9a-f]+),data:([0-9a-zA-Z+/=]+)\n").find(packet)?.destructured
            ?: return Regex("get,ret:([+-]?\\d+)\n")
                .find(packet)?.destructured
                ?.let { (retField) -> ChunkReadResult.ChunkReadFailure(Failure(errorCode = retField.toInt())) }
                ?: rejectPacket(packet)
        return ChunkReadResult.ChunkReadSuccess(offsetField.toInt(), crcField, dataField)
    }

    override fun toString(): String = super.toString()
}
