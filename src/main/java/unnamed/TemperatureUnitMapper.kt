/*
 * Maps temperature unit codes to names and back: 0 is "celsius" and 1 is "fahrenheit".
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class TemperatureUnitMapper(private val abort: AbortHandler) {

    fun toTemperatureUnitName(unit: Int): String {
        return when (unit) {
            0 -> "celsius"
            1 -> "fahrenheit"
            else -> abort.abort()
        }
    }

    /**
     * In this direction an unknown or null name yields null rather than reaching abort.abort().
     */
    fun toTemperatureUnitCode(unit: String?): Int? {
        return when (unit) {
            "celsius" -> 0
            "fahrenheit" -> 1
            else -> null
        }
    }
}
