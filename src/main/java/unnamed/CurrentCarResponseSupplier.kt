/*
 * Supplies the stream used when there is no hardware model: an empty Optional response from
 * viewModel.optionalFactory, wrapped by RxUtils.just. Downstream steps therefore see an empty
 * response rather than a created measurement.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable

class CurrentCarResponseSupplier(private val viewModel: SaveVehicleDataViewModel) :
    () -> Observable<Optional<MeasurementsCreateResponseModel>> {
    override fun invoke(): Observable<Optional<MeasurementsCreateResponseModel>> {
        return getCurrentCarResponse()
    }

    private fun getCurrentCarResponse(): Observable<Optional<MeasurementsCreateResponseModel>> {
        return RxUtils.just(viewModel.optionalFactory.empty())
    }
}
