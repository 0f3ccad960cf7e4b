/*
 * Builds the same stream as MeasureCreateFlowMapper: it creates the measurement from the unwrapped
 * spec and the car's resolved id. MeasureResultPairMapperAlt then wraps each optional response in
 * a Triple together with the fixed pending result and car model.
 */
package unnamed

import com.badoo.reaktive.observable.map
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import com.badoo.reaktive.observable.Observable

internal class MeasureCreateFlowMapperAlt(
  private val saveVehicleDataViewModel: SaveVehicleDataViewModel,
  private val measurementResult: PendingMeasurementResult,
  private val carModel: CarModel,
) : Function1<Optional<CarAndMeasurementTechSpec>, Observable<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>>> {
  override fun invoke(
    optionalCarAndMeasurementTechSpec: Optional<CarAndMeasurementTechSpec>,
  ): Observable<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>> =
    saveVehicleDataViewModel
      .createMeasurement(measurementResult, optionalCarAndMeasurementTechSpec.get(), carModel.resolveId())
      .map(MeasureResultPairMapperAlt(measurementResult, carModel))
}
