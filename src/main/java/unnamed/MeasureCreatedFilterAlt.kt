/*
 * True when the creation response is absent, the same test as MeasureCreatedFilter; the first two
 * elements are ignored.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal object MeasureCreatedFilterAlt : Function1<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>, Boolean> {
  override fun invoke(triple: Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>): Boolean = triple.third.isEmpty()
}
