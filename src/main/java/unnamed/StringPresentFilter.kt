/*
 * Returns true only for optional strings that hold a value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

internal object StringPresentFilter : kotlin.Function1<Optional<String>, Boolean> {
    override fun invoke(it: Optional<String>) = it.isPresent
}
