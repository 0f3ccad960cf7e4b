/*
 * Maps power type codes to names and back: 0 is "engine" and 1 is "wheels". Anything else, in
 * either direction, goes to abort.abort().
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class PowerTypeMapper(private val abort: AbortHandler) {

    fun toPowerTypeName(type: Int): String {
        return when (type) {
            0 -> "engine"
            1 -> "wheels"
            else -> abort.abort()
        }
    }

    fun toPowerTypeCode(powerType: String): Int {
        return when (powerType) {
            "engine" -> 0
            "wheels" -> 1
            else -> abort.abort()
        }
    }

}
