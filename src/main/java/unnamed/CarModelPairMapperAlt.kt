/*
 * Pairs a fixed PendingMeasurementResult, captured at construction, with each incoming
 * Optional<CarModel>, so a later step receives the measurement and the possibly empty car together
 * in that order.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class CarModelPairMapperAlt(private val pendingMeasurement: PendingMeasurementResult) :
    (Optional<CarModel>) -> Pair<PendingMeasurementResult, Optional<CarModel>> {

    override fun invoke(p1: Optional<CarModel>): Pair<PendingMeasurementResult, Optional<CarModel>> {
        return pairWithCarModel(p1)
    }

    private fun pairWithCarModel(p1: Optional<CarModel>): Pair<PendingMeasurementResult, Optional<CarModel>> {
        return Pair(pendingMeasurement, p1)
    }
}
