/*
 * A predicate that fails only for null, so every non-null value passes.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

object NotNullValidator : ValuePredicate<Any?> {

    override fun test(value: Any?): Boolean {
        return value != null
    }
}
