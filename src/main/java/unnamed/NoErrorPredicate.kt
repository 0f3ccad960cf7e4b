/*
 * Same test as ErrorAbsentPredicate: true only when the Optional message is absent.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent

import com.welvevia.dynoroad.core.utils.Optional

class NoErrorPredicate : (Optional<String>) -> Boolean by { !it.isPresent } {
    companion object {
        val INSTANCE = NoErrorPredicate()
    }
}
