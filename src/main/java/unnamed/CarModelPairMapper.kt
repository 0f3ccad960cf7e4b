/*
 * Unwraps the car model in the pair and keeps the pending result first, so the pair no longer
 * holds an Optional.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object CarModelPairMapper : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Pair<PendingMeasurementResult, CarModel>> {
  /**
   * Precondition: second must hold a value, which is the condition CarModelAvailableFilter tests.
   */
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Pair<PendingMeasurementResult, CarModel> =
    pair.first to pair.second.get()
}
