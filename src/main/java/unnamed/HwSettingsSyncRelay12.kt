/*
 * Forwards both facades to the package-level syncHwAndSettings and returns its RxJava 2 Observable
 * from a Java-callable static method.
 */
package unnamed

import io.reactivex.Observable

object HwSettingsSyncRelay12 {
    @JvmStatic
    fun syncHwAndSettings(
        hwStoreFacade: HwStoreFacade,
        settingsStoreFacade: SettingsStoreFacade2
    ): Observable<Unit> {
        return unnamed.syncHwAndSettings(hwStoreFacade, settingsStoreFacade)
    }
}
