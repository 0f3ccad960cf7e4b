/*
 * Polls device status and parses the reply into a Status. It carries time, speed, engine
 * temperature and pressure, expiry, battery voltage, flags and ride state.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.scaleByAbs
import kotlin.math.abs

/**
 * Get status.
 */
object StatusCommand : BtCommand<Status>() {

    override fun parse(packet: String): Status = parseResponse(packet)

    override val commandName get() = COMMAND

    @Suppress("ComplexMethod")
    fun parseResponse(packet: String): Status {
        // Fields must come in this order, and the flags key may be spelled flags or flagS.
        val response =
            Regex(
                "status,t:([+-]?\\d+),kmh:([+-]?\\d+|NaN),eT:([+-]?\\d*\\.?\\d*),eP:([+-]?\\d*\\.?\\d*|NaN),expire:([+-]?\\d+),vbat:([+-]?\\d*\\.?\\d*),flag[sS]:([+-]?\\d+),S:([+-]?\\d+)"
            ).find(packet)?.destructured

        val destructured =
            response
                ?: rejectPacket(packet)
        val (tField, kmhField, eTField, ePField, expireField, vbatField, flagSField, sField) = destructured
        // A kmh of NaN gives a null speed, and a negative speed is made positive, so -12 becomes
        // 12. Pressure is null when its text is not a float. An S code that RideState.fromCode
        // does not know sends the packet to rejectPacket.
        return Status(
            epochMS = tField.toInt(),
            speedKmh = kmhField.toIntOrNull()?.let { abs(it) },
            temperatureC = eTField.toFloat().scaleByAbs(),
            pressureHPa = ePField.toFloatOrNull(),
            expireS = expireField.toInt(),
            voltageV = vbatField.toFloat(),
            mFlags = flagSField.toInt(),
            status = Status.RideState.fromCode(sField.toInt()) ?: rejectPacket(packet)
        )
    }

    private const val COMMAND = "status\n"
}
