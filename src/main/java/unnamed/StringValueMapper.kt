/*
 * Unwraps an optional string with get, without an emptiness check.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object StringValueMapper : kotlin.Function1<Optional<String>, String> {
    override fun invoke(it: Optional<String>) = it.get()
}
