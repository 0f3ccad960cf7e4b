/*
 * Contract for reading the vehicle catalogue as Observables of Optional responses. Brand ids
 * select models, and model ids select engines. Every call is paged and sorted, and each paging and
 * sorting parameter has a default, so callers can pass just the parent id.
 */
package unnamed

import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import com.welvevia.dynoroad.core.utils.Optional

interface VehiclesRepositoryApi {

    /**
     * By default a call asks for page 1 with a page size of Int.MAX_VALUE, which requests
     * everything in a single page, sorted by "id ASC".
     */
    fun enginesObservable(
        modelId: Int,
        page: Int = 1,
        pageSize: Int = Int.MAX_VALUE,
        sorting: String = "id ASC",
    ): Observable<Optional<out VehiclesEnginesResponseModel>>

    /**
     * Brands sort by "name ASC" by default, while engines and models sort by id.
     */
    fun brandsObservable(
        page: Int = 1,
        pageSize: Int = Int.MAX_VALUE,
        sorting: String = "name ASC"
    ):Observable<Optional<out VehiclesBrandsResponseModel>>

    fun modelsObservable(
        brandId: Int,
        page: Int = 1,
        pageSize: Int = Int.MAX_VALUE,
        sorting: String = "id ASC",
    ): Observable<Optional<out VehiclesModelsResponseModel>>
}
