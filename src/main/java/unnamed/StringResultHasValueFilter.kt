/*
 * Predicate that is true when the String Optional holds a value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

object StringResultHasValueFilter {
    fun hasValue(it: Optional<String>): Boolean = it.isPresent
}
