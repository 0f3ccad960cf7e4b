/*
 * Combines the pending result and car model given at construction with each optional creation
 * response, giving a Triple. MeasureCreateFlowMapper maps its creation stream through this class,
 * so the response filters still see which result and car each response belongs to.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional

internal class MeasureResultPairMapper(
  private val measurementResult: PendingMeasurementResult,
  private val carModel: CarModel,
) : Function1<Optional<MeasurementsCreateResponseModel>, Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>> {
  /**
   * The response Optional is stored exactly as received, whether it is empty or present, so
   * emptiness is left for later filters to decide.
   */
  override fun invoke(optionalMeasurementCreateModel: Optional<MeasurementsCreateResponseModel>): Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>> {
    return Triple(measurementResult, carModel, optionalMeasurementCreateModel)
  }
}
