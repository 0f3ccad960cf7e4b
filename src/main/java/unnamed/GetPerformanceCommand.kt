/*
 * Sends get_performance with a type, a phase and two float values. The reply maps to a
 * PhaseValueResult: the phase value, Value2NotReachedFailure, or an error code.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isNearZero

data class GetPerformanceCommand(
    private val type: Int,
    private val phase: Int,
    private val value1: Float,
    private val value2: Float,
) : BtCommand<PhaseValueResult>() {
    private val command = "get_performance,type:$type,phase:$phase,value1:$value1,value2:$value2\n"

    override fun parse(packet: String): PhaseValueResult = parseResponse(packet)

    override val commandName get() = command

    fun parseResponse(packet: String): PhaseValueResult {
        // When the data form fails, get_performance,ret is tried, and its code is kept as a plain
        // int in ErrorCodeFailure.
        val (typeField, phaseField, valueField) =
            Regex("get_performance,type:([+-]?\\d+),phase:([+-]?\\d+),value:([+-]?(?:\\d+\\.?\\d*|\\.\\d+))\n").find(packet)?.destructured
                ?: return Regex("get_performance,ret:([+-]?\\d+)\n")
                    .find(packet)
                    ?.destructured
                    ?.let { (retField) -> PhaseValueResult.ErrorCodeFailure(retField.toInt()) }
                    ?: rejectPacket(packet)
        // A value that isNearZero accepts, such as 0.0, yields Value2NotReachedFailure. Only other
        // values reach PhaseValueSuccess.
        return if (valueField.toFloat().isNearZero()) {
            PhaseValueResult.Value2NotReachedFailure
        } else {
            PhaseValueResult.PhaseValueSuccess(
                type = typeField.toInt(),
                phase = phaseField.toInt(),
                value = valueField.toFloat()
            )
        }
    }

    /**
     * This replaces the data class's generated toString with the inherited one.
     */
    override fun toString(): String = super.toString()

    companion object
}
