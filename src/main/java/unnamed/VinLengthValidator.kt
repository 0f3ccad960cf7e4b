/*
 * Length-only predicate. Content is never inspected, so any 17 characters pass, while 16 or 18
 * fail.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate

class VinLengthValidator : ValuePredicate<String> {
    // Accepts empty input or exactly 17 characters.
    override fun test(value: String): Boolean = value.length in VALID_LENGTHS

    private companion object {
        private val VALID_LENGTHS = arrayOf(0, 17)
    }
}
