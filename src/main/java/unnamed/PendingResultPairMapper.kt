/*
 * Unwraps the pending result and keeps the flag. The first element must hold a value, which
 * TokenPresenceFilter checks.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object PendingResultPairMapper : Function1<Pair<Optional<PendingMeasurementResult>, Boolean>, Pair<PendingMeasurementResult, Boolean>> {
  override fun invoke(pair: Pair<Optional<PendingMeasurementResult>, Boolean>): Pair<PendingMeasurementResult, Boolean> =
    pair.first.get() to pair.second
}
