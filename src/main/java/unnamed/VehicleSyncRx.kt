/*
 * Exposes VehicleTimestampRepository as Observables: writes of timestamps and timestamp records
 * emit Unit, and reads emit an Optional of Long, either overall or per brand id.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import com.welvevia.dynoroad.core.utils.Optional
import io.reactivex.rxjava3.core.Observable as cfc

class VehicleSyncRx(private val core: VehicleTimestampRepository) {
    fun saveBrandsModel(brandsModel: VehiclesTimestamp): cfc<Unit> = core.updateBrands(brandsModel).toObservable()
    fun saveEngines(engineModels: List<VehicleEnginesTimestampModel>): cfc<Unit> = core.updateEngines(engineModels).toObservable()
    fun saveModels(modelModels: List<VehicleModelsTimestamp>): cfc<Unit> = core.updateModels(modelModels).toObservable()

    fun saveTimestamp(timestamp: Long): cfc<Unit> = core.updateTimestamp(timestamp).toObservable()
    /**
     * Engine timestamps are written through updateVehicleTimestamp, keyed by brand id.
     */
    fun saveEngineTimestamp(brandId: Int, timestamp: Long): cfc<Unit> = core.updateVehicleTimestamp(brandId, timestamp).toObservable()
    /**
     * saveModelTimestamp forwards to removeVehicleTimestamp with the brand id and timestamp.
     */
    fun saveModelTimestamp(brandId: Int, timestamp: Long): cfc<Unit> = core.removeVehicleTimestamp(brandId, timestamp).toObservable()

    fun loadTimestamps(): cfc<Optional<Long>> = core.getTimestamps().toObservable()
    fun loadEngineTimestamp(brandId: Int): cfc<Optional<Long>> = core.getTimestamp(brandId).toObservable()
    /**
     * loadModelTimestamp forwards to removeTimestamp for the brand id, not to getTimestamp.
     */
    fun loadModelTimestamp(brandId: Int): cfc<Optional<Long>> = core.removeTimestamp(brandId).toObservable()
}
