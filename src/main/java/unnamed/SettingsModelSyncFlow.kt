/*
 * Copies the first SettingsModel record from a dynamic Realm into SettingsStoreFacade2 and returns
 * the save Observable. When no record exists, it returns one Unit instead.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal fun syncSettingsModel(
    realm: DynamicRealm,
    settingsStoreFacade: SettingsStoreFacade2
): Observable<Unit> {
    with(realm.where("SettingsModel").findFirst()) {
        if (this != null) {
            // The arguments are positional, so their order here must match SettingsModel's
            // parameter order. Swapping two Boolean or Int reads would still compile.
            return settingsStoreFacade.saveSettings(
                SettingsModel(
                    getBoolean("advancedFeaturesEnabled"),
                    getBoolean("autoLogin"),
                    getInt("bluetoothMode"),
                    getBoolean("confirmUnsynchronizedMeasurement"),
                    getBoolean("gpsEnabled"),
                    getInt("language"),
                    getBoolean("modificationsMadeManually"),
                    getBoolean("openingAnimation")
                )
            )
        }
    }
    return Observable.just(Unit)
}
