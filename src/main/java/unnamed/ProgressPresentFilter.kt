/*
 * Returns true only for progress values that hold an Int, ahead of ProgressValueMapper unwrapping
 * them.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.isPresent

internal object ProgressPresentFilter : kotlin.Function1<Optional<Int>, Boolean> {
    override fun invoke(optionalProgress: Optional<Int>) = optionalProgress.isPresent
}
