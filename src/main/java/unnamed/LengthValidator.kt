/*
 * Passes a String only if its length equals mValue exactly. Values that are not Strings, null
 * included, always pass.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

data class LengthValidator(private val mValue: Int) : ValuePredicate<Any?> {

    companion object {}

    override fun test(value: Any?): Boolean {
        return value !is String || value.length == mValue
    }

}
