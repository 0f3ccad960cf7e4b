package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Forwards settings-listener registration to ResultSettingsStoreFacade and exposes saving a
 * ResultSettingsModel as an Observable of Unit.
 */
class ResultSettingsRx(private val core: ResultSettingsStoreFacade) {
    /**
     * The listener type comes from SettingsStoreImpl2, not from the facade it is registered on.
     */
    fun addListener(listener: SettingsStoreImpl2.SettingsListener) = core.addListener(listener)
    fun removeListener(listener: SettingsStoreImpl2.SettingsListener) = core.removeListener(listener)
    fun saveSettings(clientResultSettingsModel: ResultSettingsModel): cfc<Unit> = core.saveSettings(clientResultSettingsModel).toObservable()
}
