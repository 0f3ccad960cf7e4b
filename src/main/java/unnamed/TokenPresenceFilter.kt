/*
 * Keeps a pair only when its pending result is present; the Boolean flag plays no part.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object TokenPresenceFilter : Function1<Pair<Optional<PendingMeasurementResult>, Boolean>, Boolean> {
  override fun invoke(pair: Pair<Optional<PendingMeasurementResult>, Boolean>): Boolean = pair.first.isPresent()
}
