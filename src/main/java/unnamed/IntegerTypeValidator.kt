/*
 * A predicate that passes only Int values, so Long, Float and null fail.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

object IntegerTypeValidator : ValuePredicate<Any?> {

    override fun test(value: Any?): Boolean {
        return value is Int
    }
}
