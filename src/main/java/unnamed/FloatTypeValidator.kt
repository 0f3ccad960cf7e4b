/*
 * A predicate that passes only Float values, so Double, Int and null all fail.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

object FloatTypeValidator : ValuePredicate<Any?> {

    override fun test(value: Any?): Boolean {
        return value is Float
    }
}
