/*
 * Turns a hardware model into the stream that creates a measurement on the server. The captured
 * pending measurement, car-and-measurement spec, car id, view model and run name are bundled with
 * the hardware model into a MeasurementCreateRequest. That request is sent through
 * viewModel.measurementService, and ResponseUnwrapper reduces each OperationResult to its Optional
 * create response.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

class CreateMeasurementMapper(
    private val pendingMeasurement: PendingMeasurementResult,
    private val carAndSpec: CarAndMeasurementTechSpec,
    private val carId: Int?,
    private val viewModel: SaveVehicleDataViewModel,
    private val name: String
) : (HwModel) -> Observable<Optional<MeasurementsCreateResponseModel>> {

    override fun invoke(hwModel: HwModel): Observable<Optional<MeasurementsCreateResponseModel>> {
        return createMeasurementObservable(hwModel)
    }

    private fun createMeasurementObservable(hwModel: HwModel): Observable<Optional<MeasurementsCreateResponseModel>> {
        // The tag names this call and its inputs; it prefixes the abort message and is also passed
        // into the request.
        val tag = "SaveVehicleDataViewModel::getCreateMeasurementServiceResponseObservable($pendingMeasurement,$carAndSpec,$carId)"
        // MeasurementCreateRequest reads serialNumber with !!, so a missing serial is reported to
        // viewModel.abort first, under the tag.
        if (hwModel.serialNumber == null) {
            viewModel.abort.fail("$tag: hwModel.serialNumber == null !")
        }
        return viewModel.measurementService.createObservable(
            MeasurementCreateRequest(
                pendingMeasurement,
                name,
                viewModel,
                carAndSpec,
                hwModel,
                carId,
                tag
            )
        ).map(ResponseUnwrapper)
    }
}
