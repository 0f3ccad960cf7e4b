/*
 * Unwraps the String from its Optional via get.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

object StringResultValueExtractor {
    fun getValue(it: Optional<String>): String = it.get()
}
