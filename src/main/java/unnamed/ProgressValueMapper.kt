/*
 * Unwraps the progress Int with get; used after ProgressPresentFilter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object ProgressValueMapper : kotlin.Function1<Optional<Int>, Int> {
    override fun invoke(optionalProgress: Optional<Int>) = optionalProgress.get()
}
