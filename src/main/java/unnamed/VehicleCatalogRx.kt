/*
 * Bridges VehiclesRepository to Observables: lists of brand, engine and model records are saved
 * directly, and REST response models are stored either alone for brands or scoped to a brand id
 * and name.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import io.reactivex.rxjava3.core.Observable as cfc

class VehicleCatalogRx(private val core: VehiclesRepository) {
    /**
     * saveBrands forwards to the repository's saveVehicleModels, not its saveBrands, which takes a
     * response model instead.
     */
    fun saveBrands(clientVehicleBrandModels: List<VehicleBrandModel>): cfc<Unit> =
        core.saveVehicleModels(clientVehicleBrandModels).toObservable()

    fun saveEngines(clientVehicleEngineModels: List<VehicleEngineModel>): cfc<Unit> =
        core.saveEngines(clientVehicleEngineModels).toObservable()

    fun saveModels(clientVehicleModelModels: List<VehicleModelModel>): cfc<Unit> =
        core.saveModels(clientVehicleModelModels).toObservable()

    /**
     * Unlike the other store calls, this emits the saved brand list rather than Unit.
     */
    fun storeBrandsResponse(brands: VehiclesBrandsResponseModel): cfc<List<VehicleBrandModel>> =
        core.saveBrands(brands).toObservable()

    /**
     * The brand id and name travel with the engines response so the repository can tie each engine
     * to its brand.
     */
    fun storeEnginesResponse(brandId: Int, brandName: String, engines: VehiclesEnginesResponseModel): cfc<Unit> =
        core.saveEnginesForBrand(brandId, brandName, engines).toObservable()

    fun storeModelsResponse(brandId: Int, brandName: String, models: VehiclesModelsResponseModel): cfc<Unit> =
        core.saveModelsForBrand(brandId, brandName, models).toObservable()

    fun loadBrands(): cfc<List<VehicleBrandModel>> = core
        .loadBrands()
        .toObservable()
}
