/*
 * Passes a performances creation request and its flag to PerformancesApi2's createPerformance, and
 * returns that stream adapted by ObservableAdapter into OperationResult values wrapping an
 * optional response.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.Observable

class PerformancesCreateFacade(private val facade: PerformancesApi2) {

    fun createPerformances(body: PerformancesCreateRequestModel, boolean : Boolean): Observable<OperationResult<Optional<PerformancesCreateResponseModel>>> = ObservableAdapter
            .adapt(facade.createPerformance(body, boolean))
}
