/*
 * Unwraps the pending result. The Optional must hold a value, the case in which
 * PendingResultPresenceCheck returns true.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object PendingResultExtractor : Function1<Optional<PendingMeasurementResult>, PendingMeasurementResult> {
  override fun invoke(optionalPendingMeasurementResult: Optional<PendingMeasurementResult>): PendingMeasurementResult = optionalPendingMeasurementResult.get()
}
