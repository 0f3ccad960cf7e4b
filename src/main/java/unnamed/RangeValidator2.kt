/*
 * Accepts a float only from -25 to 60 inclusive; for example, 60.0 passes and 60.1 fails.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class RangeValidator2 : ValuePredicate<Float> {
    override fun test(value: Float): Boolean {
        return !(value.compareTo(-25.0f) < 0 || value.compareTo(60.0f) > 0);
    }
    private companion object
}
