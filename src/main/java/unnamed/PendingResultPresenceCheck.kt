/*
 * True when the Optional holds a pending result; the exact opposite of
 * PendingResultAvailableCheck.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object PendingResultPresenceCheck : Function1<Optional<PendingMeasurementResult>, Boolean> {
  override fun invoke(optionalPendingMeasurementResult: Optional<PendingMeasurementResult>): Boolean = optionalPendingMeasurementResult.isPresent()
}
