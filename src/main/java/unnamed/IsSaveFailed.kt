/*
 * True only for a present false value; an empty Optional is not a failure.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

object IsSaveFailed {
    fun isFailure(optionalSucceeded: Optional<Boolean>) =
        optionalSucceeded.isPresent && !optionalSucceeded.get()
}
