/*
 * This is the lower-bound counterpart of MaxValidator: String length or Int value must be at least
 * mValue. Other types and null pass.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

data class MinValidator(private val mValue: Int) : ValuePredicate<Any?> {

    companion object {}

    override fun test(value: Any?): Boolean {
        return when (value) {
            is String -> mValue <= value.length
            is Int -> mValue <= value
            else -> true
        }
    }
}
