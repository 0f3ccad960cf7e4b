package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils

/**
 * Fallback used when no hardware model is available.
 */
class CurrentCarResponseSupplier(private val viewModel: SaveVehicleDataViewModel) :
    () -> Observable2<Optional<MeasurementsCreateResponseModel>> {
    override fun invoke(): Observable2<Optional<MeasurementsCreateResponseModel>> {
        return getCurrentCarResponse()
    }

    private fun getCurrentCarResponse(): Observable2<Optional<MeasurementsCreateResponseModel>> {
        // Emits a single empty Optional, so downstream always gets a value.
        return RxUtils.just(viewModel.optionalFactory.empty())
    }
}
