/*
 * True only when the pair's car model is present; the pending result in the pair is not examined.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object CarModelAvailableFilter : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Boolean> {
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Boolean = pair.second.isPresent()
}
