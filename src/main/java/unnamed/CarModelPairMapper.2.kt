package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Carries the pending result alongside the optional car, so both reach the next step.
 */
class CarModelPairMapper(private val pendingMeasurement: PendingMeasurementResult) :
    (Optional<CarModel>) -> Pair<PendingMeasurementResult, Optional<CarModel>> {

    override fun invoke(p1: Optional<CarModel>): Pair<PendingMeasurementResult, Optional<CarModel>> {
        return pairWithCarModel(p1)
    }

    private fun pairWithCarModel(p1: Optional<CarModel>): Pair<PendingMeasurementResult, Optional<CarModel>> {
        return Pair(pendingMeasurement, p1)
    }
}
