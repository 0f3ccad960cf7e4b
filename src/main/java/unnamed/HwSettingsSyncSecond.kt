/*
 * Exposes a static sync entry point that passes both store facades to
 * HwSettingsSyncFlow.syncHwAndSettings and returns its Observable unchanged.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

object HwSettingsSyncSecond {

    @JvmStatic
    fun sync(hwStoreFacade: HwStoreFacade, settingsStoreFacade: SettingsStoreFacade2): cfc<Unit> {
        return HwSettingsSyncFlow.syncHwAndSettings(hwStoreFacade, settingsStoreFacade)
    }
}
