/*
 * Copies the engine, model and brand timestamp rows from the dynamic Realm into the vehicle sync
 * facade. It returns one Observable that runs the brands save first, then the engines save, then
 * the models save.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.reactivex.rxjava3.core.Observable as cfc

object VehiclesTimestampsMigrator {

    @JvmStatic
    fun migrate(realm: DynamicRealm, vehiclesTimestampsStoreFacade: VehicleSyncRx): cfc<Unit> {
        // saveEngines and saveModels are called here, before the chain is built; only their
        // subscription waits for the steps before them.
        val engines = vehiclesTimestampsStoreFacade.saveEngines(realm.where("VehicleEnginesTimestampModel").findAll().map {
            VehicleEnginesTimestampModel(
                brandId = it.getInt("brandId"),
                enginesTimestamp = it.getLong("enginesTimestamp")
            )
        })
        val models = vehiclesTimestampsStoreFacade.saveModels(realm.where("VehicleModelsTimestampModel").findAll().map {
            VehicleModelsTimestamp(
                brandId = it.getInt("brandId"),
                modelsTimestamp = it.getLong("modelsTimestamp")
            )
        })
        // Only the first brands row is read.
        val vehiclesTimestamp = realm.where("VehiclesTimestampModel").findFirst()
        // Brands come from a single row; without it the chain starts from Observable.just(Unit), so the
        // engines and models steps are still chained on.
        val brands = if (vehiclesTimestamp != null) {
            vehiclesTimestampsStoreFacade.saveBrandsModel(
                VehiclesTimestamp(brandsTimestamp = vehiclesTimestamp.getLong("brandsTimestamp"))
            )
        } else {
            Observable.just(Unit)
        }
        // switchMap subscribes to engines only after brands emits, and to models only after
        // engines emits; if a step emits nothing, the later ones never run, and an error from any
        // step ends the chain.
        return brands
            .switchMap { engines }
            .switchMap { models }
    }
}
