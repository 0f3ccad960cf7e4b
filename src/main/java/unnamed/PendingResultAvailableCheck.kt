/*
 * Returns true when the Optional holds no pending result, and false when it holds one.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object PendingResultAvailableCheck : Function1<Optional<PendingMeasurementResult>, Boolean> {
  override fun invoke(optionalPendingMeasurementResult: Optional<PendingMeasurementResult>): Boolean = optionalPendingMeasurementResult.isEmpty()
}
