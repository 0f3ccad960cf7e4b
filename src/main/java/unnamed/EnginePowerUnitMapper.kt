/*
 * Maps engine power unit codes to names and back: 0 "hp", 1 "kw", 2 "ps" and 3 "cv". Any code or
 * name outside that set goes to abort.abort().
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class EnginePowerUnitMapper(private val abort: AbortHandler) {

    fun toPowerUnitName(unit: Int): String {
        return when (unit) {
            0 -> "hp"
            1 -> "kw"
            2 -> "ps"
            3 -> "cv"
            else -> abort.abort()
        }
    }

    fun toPowerUnitCode(enginePowerUnits: String): Int {
        return when (enginePowerUnits) {
            "hp" -> 0
            "kw" -> 1
            "ps" -> 2
            "cv" -> 3
            else -> abort.abort()
        }
    }
}
