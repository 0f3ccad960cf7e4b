/*
 * Checks that a gear number is between 1 and 4 and returns it unchanged.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler

class GearMapper(private val abort: AbortHandler) {

    /**
     * Other values, such as 0 or 5, go to abort.abort().
     */
    fun validateGear(gear: Int): Int {
        return when (gear) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> abort.abort()
        }
    }

    /**
     * This is the lenient form: null or an out-of-range gear yields null instead of aborting.
     */
    fun validateGearOrNull(gear: Int?): Int? {
        return when (gear) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> null
        }
    }

}
