/*
 * Returns true for car and result pairs that hold a value, the same test PresentValueFilter
 * applies.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.Optional

internal object ResultPresentFilter : kotlin.Function1<Optional<Pair<CarModel, MeasurementResultModel>>, Boolean> {
    override fun invoke(it: Optional<Pair<CarModel, MeasurementResultModel>>) = it.isPresent
}
