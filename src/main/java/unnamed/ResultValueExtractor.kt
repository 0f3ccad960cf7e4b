/*
 * Unwraps the car-and-measurement pair from its Optional via get.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

object ResultValueExtractor {
    fun getValue(it: Optional<Pair<CarModel, MeasurementResultModel>>): Pair<CarModel, MeasurementResultModel> = it.get()
}
