/*
 * Adds the fixed pending result and car model to each optional creation response and returns a
 * Triple. MeasureCreateFlowMapperAlt maps its creation stream through this class.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal class MeasureResultPairMapperAlt(private val measurementResult: PendingMeasurementResult, private val carModel: CarModel) :
  Function1<Optional<MeasurementsCreateResponseModel>, Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>> {
  /**
   * The Optional passes through untouched, so an empty response still yields a Triple whose third
   * element is empty.
   */
  override fun invoke(optionalMeasurementCreateModel: Optional<MeasurementsCreateResponseModel>): Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>> =
    Triple(measurementResult, carModel, optionalMeasurementCreateModel)
}
