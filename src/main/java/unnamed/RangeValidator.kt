/*
 * Accepts a Float only when it lies between 870 and 1100, with both bounds passing.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class RangeValidator : ValuePredicate<Float> {

    override fun test(rpm: Float): Boolean {
        return MIN_RPM <= rpm && rpm <= MAX_RPM
    }

    private companion object {
        const val MIN_RPM = 870.0f
        const val MAX_RPM = 1100.0f
    }

}
