/*
 * Returns true only for empty progress values, so OptionalProgressViewModel's presence stream
 * fires when progress is cleared.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.isEmpty

internal object ProgressAvailableFilter : kotlin.Function1<Optional<Int>, Boolean> {
    override fun invoke(optionalProgress: Optional<Int>) = optionalProgress.isEmpty
}
