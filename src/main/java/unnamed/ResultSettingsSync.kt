package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

fun syncResultSettings(realm: DynamicRealm, resultSettingsStoreFacade: ResultSettingsRx): Observable<Unit> {
    // Only the first row is read; without one, a single Unit is emitted.
    val resultSettings = realm.where("ResultSettingsModel").findFirst()
    // The Realm class has no temperatureUnits field (the column came with SQL schema 19), so it is
    // saved as null.
    return resultSettings?.let { realmObject ->
        resultSettingsStoreFacade.saveSettings(
            ResultSettingsModel(
                enginePowerUnits = realmObject.getInt("enginePowerUnits"),
                modificationsMadeManually = realmObject.getBoolean("modificationsMadeManually"),
                normalization = realmObject.getInt("normalization"),
                powerType = realmObject.getInt("powerType"),
                temperatureUnits = null,
                torqueUnits = realmObject.getInt("torqueUnits"),
            ),
        )
    } ?: Observable.just(Unit)
}
