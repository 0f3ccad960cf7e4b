/*
 * Unwraps the pending measure id string from an Optional by calling get(), so the optional should
 * already hold a value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

object PendingMeasureIdMapper : (Optional<String>) -> String {
    override fun invoke(optionalPendingMeasureId: Optional<String>): String {
        return getPendingMeasureId(optionalPendingMeasureId)
    }

    private fun getPendingMeasureId(optionalPendingMeasureId: Optional<String>): String {
        return optionalPendingMeasureId.get()
    }
}
