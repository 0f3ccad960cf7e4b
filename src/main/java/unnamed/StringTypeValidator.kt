/*
 * A predicate that passes only String values, so null fails.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

object StringTypeValidator : ValuePredicate<Any?> {

    override fun test(value: Any?): Boolean {
        return value is String
    }
}
