/*
 * Copies every stored CarModel object out of a dynamic Realm into CarModel values and hands the
 * whole list to the facade's saveCarModels in one call. Reading and mapping run eagerly during the
 * function call, so the Realm must be usable then. Only the returned Observable is left for the
 * caller to subscribe to.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject

fun syncCarModels(realm: DynamicRealm, carStoreFacade: CarModelsFacade): Observable<Unit> {
    // findAll yields every object of the class. An empty class gives an empty list, which is still
    // passed to saveCarModels.
    val carModels = realm.where("CarModel").findAll()
    // Fields read through getFieldOrNull come back as null when the stored value is null, so the
    // primitive getter never runs on them. The other fields are read directly.
    val carModelsMapped = carModels.map { realmObject ->
        CarModel(
            brandLogoData = realmObject.getBlob("brandLogoData"),
            brandName = realmObject.getString("brandName"),
            engineName = realmObject.getString("engineName"),
            gearNo = realmObject.getFieldOrNull("gearNo", DynamicRealmObject::getInt),
            gearRatio = realmObject.getFieldOrNull("gearRatio", DynamicRealmObject::getFloat),
            lastMeasurementUpdatedTimestampS = realmObject.getLong("lastMeasurementUpdatedTimestampS"),
            localId = realmObject.getFieldOrNull("localId", DynamicRealmObject::getInt),
            massKg = realmObject.getFieldOrNull("massKg", DynamicRealmObject::getInt),
            modelName = realmObject.getString("modelName"),
            name = realmObject.getString("name"),
            registrationNumber = realmObject.getString("registrationNumber"),
            remoteId = realmObject.getFieldOrNull("remoteId", DynamicRealmObject::getInt),
            syncStatus = realmObject.getInt("syncStatus"),
            transmission = realmObject.getFieldOrNull("transmission", DynamicRealmObject::getInt),
            vehicleBrandId = realmObject.getFieldOrNull("vehicleBrandId", DynamicRealmObject::getInt),
            vin = realmObject.getString("vin"),
            wheelAspectRatio = realmObject.getFieldOrNull("wheelAspectRatio", DynamicRealmObject::getInt),
            wheelDiameterM = realmObject.getFieldOrNull("wheelDiameterM", DynamicRealmObject::getFloat),
            wheelRimDiameterInches = realmObject.getFieldOrNull("wheelRimDiameterInches", DynamicRealmObject::getFloat),
            wheelWidthMm = realmObject.getFieldOrNull("wheelWidthMm", DynamicRealmObject::getInt),
        )
    }
    return carStoreFacade.saveCarModels(carModelsMapped)
}
