/*
 * True when the triple's creation response is present, the same test as
 * MeasureCreateResponseFilter; the pending result and car model are ignored.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal object MeasureCreateResponseFilterAlt : Function1<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>, Boolean> {
  override fun invoke(triple: Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>): Boolean = triple.third.isPresent()
}
