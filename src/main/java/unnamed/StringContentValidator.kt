/*
 * Passes only a String that isValidString accepts. Unlike LengthValidator, it fails null and
 * values that are not Strings.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.isValidString

object StringContentValidator : ValuePredicate<Any?> {

    override fun test(value: Any?): Boolean {
        return value is String && isValidString(value)
    }
}
