package unnamed

import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.mapToUnit

/**
 * switchMap drops an unfinished reset chain when settings emit again.
 */
internal fun syncHwAndSettings(
    hwStoreFacade: HwStoreFacade,
    settingsStoreFacade: SettingsStoreFacade2
): Observable<Unit> =
    settingsStoreFacade
        .loadSettingsModel()
        .switchMap { settingsModel ->
            if (settingsModel.bluetoothMode == 0 && gearSwitch.isEnabled) {
                // Runs only for mode 0 with gearSwitch enabled: clear stored hardware first, then
                // load value 1.
                hwStoreFacade
                    .resetHw()
                    .switchMap { settingsStoreFacade.loadValue(1) }
                    .mapToUnit()
            } else {
                Observable.just(Unit)
            }
        }
