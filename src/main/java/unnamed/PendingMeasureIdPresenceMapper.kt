/*
 * Predicate that is true when the pending measure id Optional holds a value, using isPresent
 * rather than an empty check.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

object PendingMeasureIdPresenceMapper : (Optional<String>) -> Boolean {
    override fun invoke(optionalPendingMeasureId: Optional<String>): Boolean {
        return isPendingMeasureIdPresent(optionalPendingMeasureId)
    }

    private fun isPendingMeasureIdPresent(optionalPendingMeasureId: Optional<String>): Boolean {
        return optionalPendingMeasureId.isPresent()
    }
}
