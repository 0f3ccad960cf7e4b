/*
 * Passes a String only if it appears in mValues. Any value that is not a String, null included,
 * passes.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

data class InValidator(
    private val mValues: List<String>,
): ValuePredicate<Any?> {

    companion object {}

    override fun test(value: Any?): Boolean {
        return value !is String || value in mValues
    }
}
