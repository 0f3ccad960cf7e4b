/*
 * True when the Optional is empty or holds true; false only for Optional(false).
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.Optional

object IsSaveDone {
    fun isSucceededOrTrue(optionalSucceeded: Optional<Boolean>) =
        optionalSucceeded.isEmpty || optionalSucceeded.get()
}
