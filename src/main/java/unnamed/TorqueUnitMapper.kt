/*
 * Maps torque unit codes to names and back: 0 is "nm" and 1 is "ftlb". Unknown codes abort, while
 * unknown or null names map to null.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class TorqueUnitMapper(private val abort: AbortHandler) {

    fun toTorqueUnitName(unit: Int): String {
        return when (unit) {
            0 -> "nm"
            1 -> "ftlb"
            else -> abort.abort()
        }
    }

    fun toTorqueUnitCode(unit: String?): Int? {
        return when (unit) {
            "nm" -> 0
            "ftlb" -> 1
            else -> null
        }
    }
}
