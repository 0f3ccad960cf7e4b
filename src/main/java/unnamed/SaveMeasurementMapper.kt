/*
 * Chooses how to get the create-measurement response from an optional hardware model. When a
 * hardware model is present, CreateMeasurementMapper sends a create request built from the
 * captured measurement data and name. When none is present, CurrentCarResponseSupplier supplies a
 * stream holding an empty response. Either way the caller receives the same
 * Observable<Optional<MeasurementsCreateResponseModel>> type.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

class SaveMeasurementMapper(
    private val pendingMeasurement: PendingMeasurementResult,
    private val carAndSpec: CarAndMeasurementTechSpec,
    private val carId: Int?,
    private val viewModel: SaveVehicleDataViewModel,
    private val name: String
) : (Optional<HwModel>) -> Observable<Optional<MeasurementsCreateResponseModel>> {
    override fun invoke(optionalHwModel: Optional<HwModel>): Observable<Optional<MeasurementsCreateResponseModel>> {
        return createSaveObservable(optionalHwModel)
    }

    private fun createSaveObservable(optionalHwModel: Optional<HwModel>): Observable<Optional<MeasurementsCreateResponseModel>> {
        // Both the mapper and the fallback supplier are built on every call, whichever branch
        // mapOrElse takes.
        return optionalHwModel.mapOrElse(
            CreateMeasurementMapper(
                pendingMeasurement,
                carAndSpec,
                carId,
                viewModel,
                name
            ), CurrentCarResponseSupplier(viewModel)
        )
    }
}
