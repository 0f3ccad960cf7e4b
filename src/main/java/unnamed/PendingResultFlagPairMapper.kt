/*
 * Pairs each optional pending result with the flag fixed at construction, so the same flag travels
 * with every item, whether the Optional is empty or present.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal class PendingResultFlagPairMapper(private val flag: Boolean) : Function1<Optional<PendingMeasurementResult>, Pair<Optional<PendingMeasurementResult>, Boolean>> {
  override fun invoke(optionalPendingMeasurementResult: Optional<PendingMeasurementResult>): Pair<Optional<PendingMeasurementResult>, Boolean> =
    optionalPendingMeasurementResult to flag
}
