/*
 * Copies the stored MeasurementSettingsModel object from a dynamic Realm into a
 * MeasurementSettingsModel value. It saves that value through saveSettings and returns the
 * resulting Observable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

fun syncMeasurementSettings(realm: DynamicRealm, measurementSettingsStoreFacade: MeasurementSettingsRx): Observable<Unit> {
    // findFirst returns null when the class holds no object. Only the first object is read, so any
    // further ones are ignored.
    val measurementSettings = realm.where("MeasurementSettingsModel").findFirst()
    // With no stored object nothing is saved, and Observable.just(Unit) emits a single Unit and
    // completes.
    return measurementSettings?.let { realmObject ->
        measurementSettingsStoreFacade.saveSettings(
            MeasurementSettingsModel(
                confirmMeasurementAbort = realmObject.getBoolean("confirmMeasurementAbort"),
                confirmMeasurementRepetition = realmObject.getBoolean("confirmMeasurementRepetition"),
                confirmVehicleDataOverwrite = realmObject.getBoolean("confirmVehicleDataOverwrite"),
                engineSpeedStartingPoint = realmObject.getInt("engineSpeedStartingPoint"),
                minimalAccelerationTime = realmObject.getInt("minimalAccelerationTime"),
                minimalDecelerationTime = realmObject.getInt("minimalDecelerationTime"),
                modificationsMadeManually = realmObject.getBoolean("modificationsMadeManually"),
                speedUnits = realmObject.getInt("speedUnits"),
            ),
        )
    } ?: Observable.just(Unit)
}
