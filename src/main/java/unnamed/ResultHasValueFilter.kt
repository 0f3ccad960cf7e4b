/*
 * Predicate that is true when the car-and-measurement Optional holds a value.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

object ResultHasValueFilter {
    fun hasValue(it: Optional<Pair<CarModel, MeasurementResultModel>>): Boolean = it.isPresent
}
