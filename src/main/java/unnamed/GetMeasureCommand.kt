package unnamed

object GetMeasureCommand : BtCommand() {
    override fun parse(packet: String): DynoReadResult = parseResponse(packet)

    override fun getCommandName() = COMMAND

    /**
     * Tries the full measurement reply first, then a ret-code reply that must end with a newline.
     * Anything else is rejected.
     */
    fun parseResponse(packet: String): DynoReadResult {
        // Captured groups only, without the whole match
        val response =
            Regex(
                "get_measure,size:([+-]?\\d+),crc:([0-9a-f]+),p:([+-]?\\d*\\.?\\d*),pr:([+-]?\\d+),w:([+-]?\\d*\\.?\\d*),wr:([+-]?\\d+),t:([+-]?\\d*\\.?\\d*),tr:([+-]?\\d+),x:([+-]?\\d*\\.?\\d*),xr:([+-]?\\d+),eT:([+-]?\\d*\\.?\\d*),eP:([+-]?\\d*\\.?\\d*)"
            ).find(
                packet
            )?.destructured?.toList()
        // Indexes follow group order: 0 size, 1 crc, then the p/pr, w/wr, t/tr and x/xr pairs,
        // with eT and eP at 10 and 11. An empty float group makes toFloat throw.
        return response?.let { fields ->
            DynoReadResult.DynoReadSuccess(
                sizeField = fields[0].toInt(),
                crcField = fields[1],
                pField = fields[2].toFloat(),
                prField = fields[3].toInt(),
                wField = fields[4].toFloat(),
                wrField = fields[5].toInt(),
                tField = fields[6].toFloat(),
                trField = fields[7].toInt(),
                xField = fields[8].toFloat(),
                xrField = fields[9].toInt(),
                eTField = fields[10].toFloat(),
                ePField = fields[11].toFloat()
            )
        } ?: Regex("get_measure,ret:([+-]?\\d+)\n")
            .find(packet)
            ?.destructured
            ?.let { (retField) -> DynoReadResult.DynoReadFailure(Failure(errorCode = retField.toInt())) }
        ?: rejectPacket(packet)
    }

    private const val COMMAND = "get_measure\n"
}
