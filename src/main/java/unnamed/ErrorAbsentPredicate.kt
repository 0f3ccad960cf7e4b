/*
 * True when the Optional message is empty, so a present message counts as an error.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent

import com.welvevia.dynoroad.core.utils.Optional

class ErrorAbsentPredicate : (Optional<String>) -> Boolean by { !it.isPresent } {
    companion object {
        val INSTANCE = ErrorAbsentPredicate()
    }
}
