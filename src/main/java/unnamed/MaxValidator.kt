/*
 * Checks an inclusive upper bound on String length or Int value. For example, a maxValue of 3
 * passes "abc" and 3 but fails "abcd". Other types and null pass.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

data class MaxValidator(val maxValue: Int) : ValuePredicate<Any?> {

    companion object {}

    override fun test(value: Any?): Boolean {
        return when (value) {
            is String -> value.length <= maxValue
            is Int -> value <= maxValue
            else -> true
        }
    }
}
