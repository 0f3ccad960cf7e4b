/*
 * Delegates to viewModel.saveMeasurement, passing the captured create response and pending
 * measurement and taking the tech spec from the incoming Optional. The captured car is wrapped
 * with optionalFactory.of, so saveMeasurement always receives it as a present Optional and returns
 * the (car id, flag) stream.
 */
package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

class SaveResultMapper(
    private val viewModel: SaveVehicleDataViewModel,
    private val model: MeasurementsCreateResponseModel,
    private val pendingMeasurement: PendingMeasurementResult,
    private val car: CarModel
) : (Optional<CarAndMeasurementTechSpec>) -> Observable<Pair<Int, Boolean>> {

    override fun invoke(p1: Optional<CarAndMeasurementTechSpec>): Observable<Pair<Int, Boolean>> {
        return buildSaveResult(p1)
    }

    private fun buildSaveResult(p1: Optional<CarAndMeasurementTechSpec>): Observable<Pair<Int, Boolean>> {
        // get() unwraps the spec without a presence check, so the incoming Optional must hold a
        // value.
        return viewModel.saveMeasurement(model, pendingMeasurement, p1.get(), viewModel.optionalFactory.of(car))
    }
}
