/*
 * Fetches the latest measurement with get_measure and parses its twelve fields into a
 * DynoReadSuccess. The fields are buffer size, crc, four value and rpm pairs for power and torque,
 * then temperature and pressure. If that pattern fails, a get_measure,ret reply becomes a
 * DynoReadFailure with its code, and anything else goes to rejectPacket.
 */
package unnamed

object GetMeasureCommand : BtCommand<DynoReadResult>() {
    override fun parse(packet: String): DynoReadResult = parseResponse(packet)

    override val commandName get() = COMMAND

    /**
     * Float fields accept forms such as 5, 5., 5.2 or .5, but no exponent and no NaN, so such a
     * reply falls through to the ret check. Fields must come in exactly this order. The success
     * pattern needs no trailing newline, while the failure pattern does.
     */
    fun parseResponse(packet: String): DynoReadResult {
        // Captured groups only, without the whole match
        val response =
            Regex(
                "get_measure,size:([+-]?\\d+),crc:([0-9a-f]+),p:([+-]?(?:\\d+\\.?\\d*|\\.\\d+)),pr:([+-]?\\d+),w:([+-]?(?:\\d+\\.?\\d*|\\.\\d+)),wr:([+-]?\\d+),t:([+-]?(?:\\d+\\.?\\d*|\\.\\d+)),tr:([+-]?\\d+),x:([+-]?(?:\\d+\\.?\\d*|\\.\\d+)),xr:([+-]?\\d+),eT:([+-]?(?:\\d+\\.?\\d*|\\.\\d+)),eP:([+-]?(?:\\d+\\.?\\d*|\\.\\d+))"
            ).find(
                packet
            )?.destructured?.toList()
        // Indexes follow group order: 0 size, 1 crc, then the p/pr, w/wr, t/tr and x/xr pairs,
        // with eT and eP at 10 and 11. Every float group holds at least one digit.
        return response?.let { fields ->
            DynoReadResult.DynoReadSuccess(
                bufferSizeB = fields[0].toInt(),
                crc = fields[1],
                maxOutputPowerHp = fields[2].toFloat(),
                engineRpmAtMaxOutputPower = fields[3].toInt(),
                wheelMaxOutputPowerHp = fields[4].toFloat(),
                engineRpmAtWheelMaxOutputPower = fields[5].toInt(),
                maxOutputTorqueNm = fields[6].toFloat(),
                engineRpmAtMaxOutputTorque = fields[7].toInt(),
                wheelMaxOutputTorqueNm = fields[8].toFloat(),
                engineRpmAtWheelMaxOutputTorque = fields[9].toInt(),
                temperatureC = fields[10].toFloat(),
                pressureHPa = fields[11].toFloat()
            )
        } ?: Regex("get_measure,ret:([+-]?\\d+)\n")
            .find(packet)
            ?.destructured
            ?.let { (retField) -> DynoReadResult.DynoReadFailure(Failure(errorCode = retField.toInt())) }
        ?: rejectPacket(packet)
    }

    private const val COMMAND = "get_measure\n"
}
