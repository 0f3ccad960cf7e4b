/*
 * Tests the same condition as CarModelAvailableFilter: true when the pair's car model is present.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object CarPendingFilter : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Boolean> {
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Boolean = pair.second.isPresent()
}
