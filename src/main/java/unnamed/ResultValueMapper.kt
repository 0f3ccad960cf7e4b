/*
 * Unwraps an optional car and result pair with get, as PairValueMapper does, and declares its
 * return type explicitly.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object ResultValueMapper : Function1<Optional<Pair<CarModel, MeasurementResultModel>>,
        Pair<CarModel, MeasurementResultModel>> {
    override fun invoke(it: Optional<Pair<CarModel, MeasurementResultModel>>):
            Pair<CarModel, MeasurementResultModel> = it.get()
}
