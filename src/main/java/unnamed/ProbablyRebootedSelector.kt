/*
 * Predicate true only for an empty Optional, the result emitted after a change command error.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isEmpty
import com.welvevia.dynoroad.core.utils.Optional

internal object ProbablyRebootedSelector : (Optional<Boolean>) -> Boolean {
    override fun invoke(probablyRebooted: Optional<Boolean>) = probablyRebooted.isEmpty
}
