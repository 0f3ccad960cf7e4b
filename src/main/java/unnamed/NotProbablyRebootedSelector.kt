/*
 * Predicate true only for a present false value; empty yields false.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object NotProbablyRebootedSelector : (Optional<Boolean>) -> Boolean {
    override fun invoke(probablyRebooted: Optional<Boolean>) = !(probablyRebooted.getOrNull() ?: true)
}
