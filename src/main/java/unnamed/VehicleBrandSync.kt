/*
 * Reads every VehicleBrandModel object from a dynamic Realm and maps each to a VehicleBrandModel
 * value, with the stored id field becoming brandId. It saves the full list through saveBrands.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

fun syncVehicleBrands(realm: DynamicRealm, vehiclesStoreFacade: VehicleCatalogRx): Observable<Unit> {
    val vehicleBrandModels = realm.where("VehicleBrandModel").findAll()
    val vehicleBrandModelsMapped = vehicleBrandModels.map { realmObject ->
        VehicleBrandModel(
            brandId = realmObject.getInt("id"),
            logoUrl = realmObject.getString("logoUrl"),
            name = realmObject.getString("name"),
        )
    }
    return vehiclesStoreFacade.saveBrands(vehicleBrandModelsMapped)
}
