/*
 * Predicate true only for a present true value; empty counts as false.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object ProbablyRebootedOrFalse : (Optional<Boolean>) -> Boolean {
    override fun invoke(probablyRebooted: Optional<Boolean>) = probablyRebooted.getOrNull() ?: false
}
