/*
 * Turns an optional car-and-measurement spec into a measurement-creation stream. The pending
 * result and car model are fixed at construction. The captured view model performs the creation.
 * MeasureResultPairMapper then adds the pending result and car model to each optional response, so
 * later steps can tell which measurement and car a response belongs to.
 */
package unnamed

import com.badoo.reaktive.observable.map
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import com.badoo.reaktive.observable.Observable

internal class MeasureCreateFlowMapper(
  private val saveVehicleDataViewModel: SaveVehicleDataViewModel,
  private val measurementResult: PendingMeasurementResult,
  private val carModel: CarModel,
) : Function1<Optional<CarAndMeasurementTechSpec>, Observable<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>>> {
  override fun invoke(
    optionalCarAndMeasurementTechSpec: Optional<CarAndMeasurementTechSpec>,
  ): Observable<Triple<PendingMeasurementResult, CarModel, Optional<MeasurementsCreateResponseModel>>> {
    // get() and resolveId() run as soon as invoke is called, before anything subscribes, so the
    // spec Optional must already hold a value at that point.
    return saveVehicleDataViewModel.createMeasurement(measurementResult, optionalCarAndMeasurementTechSpec.get(), carModel.resolveId()).map(
      MeasureResultPairMapper(measurementResult, carModel)
    )
  }
}
