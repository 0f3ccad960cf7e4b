/*
 * Does the same unwrap as CarModelPairMapper: the pending result stays first and the car model
 * comes out of its Optional.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object CarPendingMapper : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Pair<PendingMeasurementResult, CarModel>> {
  /**
   * Meaningful only when second holds a value, the case in which CarPendingFilter returns true.
   */
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Pair<PendingMeasurementResult, CarModel> =
    pair.first to pair.second.get()
}
