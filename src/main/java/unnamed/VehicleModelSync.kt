/*
 * Reads every VehicleModelModel object from a dynamic Realm and maps each to a VehicleModel value,
 * with the stored id field becoming modelId. It saves the list through saveModels and returns that
 * Observable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

fun syncVehicleModels(realm: DynamicRealm, vehiclesStoreFacade: VehicleCatalogRx): Observable<Unit> {
    val vehicleModelModels = realm.where("VehicleModelModel").findAll()
    val vehicleModelModelsMapped = vehicleModelModels.map { realmObject ->
        VehicleModel(
            brandId = realmObject.getInt("brandId"),
            brandName = realmObject.getString("brandName"),
            modelId = realmObject.getInt("id"),
            name = realmObject.getString("name"),
        )
    }
    return vehiclesStoreFacade.saveModels(vehicleModelModelsMapped)
}
