/*
 * Reads every VehicleEngineModel object from a dynamic Realm, maps each to a VehicleEngineModel
 * value, and saves the whole list through saveEngines. It returns that call's Observable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject

fun syncVehicleEngines(realm: DynamicRealm, vehiclesStoreFacade: VehicleCatalogRx): Observable<Unit> {
    val vehicleEngineModels = realm.where("VehicleEngineModel").findAll()
    // The stored id field becomes engineId. Both power fields go through getFieldOrNull, so a null
    // stored value stays null instead of being read as an int.
    val vehicleEngineModelsMapped = vehicleEngineModels.map { realmObject ->
        VehicleEngineModel(
            brandId = realmObject.getInt("brandId"),
            brandName = realmObject.getString("brandName"),
            engineCode = realmObject.getString("engineCode"),
            engineId = realmObject.getInt("id"),
            enginePowerKW = realmObject.getFieldOrNull("enginePowerKW", DynamicRealmObject::getInt),
            enginePowerPS = realmObject.getFieldOrNull("enginePowerPS", DynamicRealmObject::getInt),
            fullName = realmObject.getString("fullName"),
        )
    }
    return vehiclesStoreFacade.saveEngines(vehicleEngineModelsMapped)
}
