/*
 * Declares create, list and delete operations for performances. Creation returns an
 * OperationResult-wrapped Optional, as measurement creation does, while delete reports a Boolean.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.PerformancesCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.PerformancesCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

interface PerformancesApi2 {

    companion object;

    /**
     * withOfflineContext defaults to true, and the out projections let implementations return
     * subtypes of the response model.
     */
    fun createPerformance(
        model: PerformancesCreateRequestModel,
        withOfflineContext: Boolean = true
    ): Observable<OperationResult<out Optional<out PerformancesCreateResponseModel>>>

    fun getPerformances(): Observable<Optional<out PerformancesGetResponseModel>>

    fun deletePerformance(id: Int): Observable<Boolean>
}
