/*
 * Passes a measurements creation request and its flag to MeasurementsApi2, and returns that stream
 * adapted by ObservableAdapter into OperationResult values wrapping an optional response.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.Observable

class MeasurementsCreateFacade(private val facade: MeasurementsApi2) {

    fun createMeasurements(body: MeasurementsCreateRequestModel, boolean:Boolean): Observable<OperationResult<Optional<MeasurementsCreateResponseModel>>> = ObservableAdapter
            .adapt(facade.createObservable(body, boolean))
}
