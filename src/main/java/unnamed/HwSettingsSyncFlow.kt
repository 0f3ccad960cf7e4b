/*
 * Loads the settings model. When bluetoothMode is 0 and FeatureFlags.forceBluetoothMode is
 * enabled, it clears the stored hardware and then calls loadValue(1). HwSettingsSyncFlow also
 * offers this RxJava 2 flow as RxJava 3.
 */
package unnamed

import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.mapToUnit
import pl.zalroto.dynoroad.utils.toRx2
import pl.zalroto.dynoroad.utils.toRx3

/**
 * switchMap drops the inner flow for an earlier settings emission as soon as a newer one arrives.
 */
internal fun syncHwAndSettings(
    hwStoreFacade: HwStoreFacade,
    settingsStoreFacade: SettingsStoreFacade2
): Observable<Unit> =
    settingsStoreFacade
        .loadSettingsModel()
        .toRx2()
        .switchMap { settingsModel ->
            if (settingsModel.bluetoothMode == 0 && FeatureFlags.forceBluetoothMode.enabled) {
                hwStoreFacade
                    .resetHw()
                    .switchMap { settingsStoreFacade.loadValue(1).toRx2() }
                    .mapToUnit()
            } else {
                // Any other settings emission yields one Unit and leaves the stored hardware
                // untouched.
                Observable.just(Unit)
            }
        }

/**
 * The numbered HwSettingsSync objects take the flow as RxJava 3.
 */
object HwSettingsSyncFlow {
    fun syncHwAndSettings(
        hwStoreFacade: HwStoreFacade,
        settingsStoreFacade: SettingsStoreFacade2
    ): io.reactivex.rxjava3.core.Observable<Unit> =
        unnamed.syncHwAndSettings(hwStoreFacade, settingsStoreFacade).toRx3()
}
