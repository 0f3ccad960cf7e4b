/*
 * True only when the triple's creation response is absent. This is the complement of
 * MeasureCreateResponseFilter on the same items.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal object MeasureCreatedFilter : Function1<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>, Boolean> {
  override fun invoke(triple: Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>): Boolean = triple.third.isEmpty()
}
