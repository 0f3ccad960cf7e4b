/*
 * Passes a car creation request and its flag to CarsRepository, and returns that stream adapted by
 * ObservableAdapter into OperationResult values wrapping an optional response.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.Observable

class CarCreateFacade constructor(private val facade: CarsRepository) {

    fun createCar(body: CarCreateRequestModel, boolean: Boolean): Observable<OperationResult<Optional<CarCreateResponseModel>>> = ObservableAdapter
            .adapt(facade.createObservable(body, boolean))
}
