/*
 * Copies the first CalibrationSettingsModel record from a dynamic Realm into
 * CalibrationSettingsFacade; any later records are ignored.
 */
package unnamed

import io.reactivex.Observable
import io.realm.DynamicRealm

internal fun syncCalibrationSettings(
    realm: DynamicRealm,
    calibrationSettingsStoreFacade: CalibrationSettingsFacade
): Observable<Unit> {
    with(realm.where("CalibrationSettingsModel").findFirst()) {
        if (this != null) {
            return calibrationSettingsStoreFacade.saveCalibrationSettings(
                CalibrationSettingsModel(
                    getInt("calibrationDuration"),
                    getInt("countdownTime"),
                    getInt("defaultGear"),
                    getInt("engineSpeedStartingPoint"),
                    getBoolean("modificationsMadeManually")
                )
            )
        }
    }
    // With no record, nothing is saved: this emits one Unit and completes, so steps chained after
    // it still run.
    return Observable.just(Unit)
}
