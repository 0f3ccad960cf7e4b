/*
 * Exposes the vehicle repository's brand, model and engine streams as RxJava 2 Observables of
 * optional responses, each adapted through ObservableAdapter. VehiclesFetchFlow converts them with
 * toRx3 before using them.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.Observable

internal class VehiclesServiceFacade(
        private val facade: VehiclesRepositoryApi
) {

    fun fetchBrands(): Observable<Optional<VehiclesBrandsResponseModel>> = ObservableAdapter.adapt(facade.brandsObservable())

    /**
     * Models and engines are requested per brand, using the brandId from each stored brand entry.
     */
    fun fetchModels(brandId: Int): Observable<Optional<VehiclesModelsResponseModel>> = ObservableAdapter.adapt(facade.modelsObservable(brandId))

    fun fetchEngines(brandId: Int): Observable<Optional<VehiclesEnginesResponseModel>> = ObservableAdapter.adapt(facade.enginesObservable(brandId))
}
