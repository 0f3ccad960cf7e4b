/*
 * Unwraps an optional car and result pair with get, without checking, so it belongs after a
 * presence filter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object PairValueMapper : kotlin.Function1<Optional<Pair<CarModel, MeasurementResultModel>>,
        Pair<CarModel, MeasurementResultModel>> {
    override fun invoke(it: Optional<Pair<CarModel, MeasurementResultModel>>) = it.get()
}
