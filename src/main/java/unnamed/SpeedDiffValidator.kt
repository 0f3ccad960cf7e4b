/*
 * Accepts a speed pair when the two differ by at most 2 and the second is at least 30. For
 * example, (29, 31) passes, while (31, 28) fails.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import kotlin.math.abs

class SpeedDiffValidator : ValuePredicate<Pair<Int, Int>> {
    override fun test(value: Pair<Int, Int>): Boolean {
        val inRange = abs(value.first - value.second) <= MAX_SPEED_DIFF
        val highEnough = value.second >= MIN_SPEED
        return inRange && highEnough
    }

    companion object {
        private const val MAX_SPEED_DIFF = 2
        private const val MIN_SPEED = 30
    }
}
