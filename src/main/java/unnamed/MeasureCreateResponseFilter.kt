/*
 * True when the triple carries a creation response. MeasureCreatedFilter tests the opposite, so
 * for every item exactly one of the two passes.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal object MeasureCreateResponseFilter : Function1<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>, Boolean> {
  override fun invoke(triple: Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>): Boolean = triple.third.isPresent()
}
