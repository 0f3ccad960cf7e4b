/*
 * Adapts SettingsStoreFacade to Observables: listener calls pass straight through, and each store
 * operation's result is converted with toObservable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import pl.zalroto.dynoroad.utils.mapTo
import io.reactivex.rxjava3.core.Observable as cfc

class SettingsStoreRx(private val core: SettingsStoreFacade) {
    /**
     * Only advanced-features listeners are handled here, and they are registered directly on the
     * facade.
     */
    fun addListener(listener: SettingsStoreFacade.AdvancedFeaturesListener) = core.addAdvancedFeaturesListener(listener)
    fun removeListener(listener: SettingsStoreFacade.AdvancedFeaturesListener) = core.removeAdvancedFeaturesListener(listener)
    fun saveSettings(clientSettingsModel: SettingsModel) = core.saveSettings(clientSettingsModel).toObservable()
    /**
     * Sets the Bluetooth mode on for id 1 (off for any other id), then emits the id.
     */
    fun loadValue(id: Int) = core.setBluetoothMode(id == 1).toObservable().mapTo(id)
    /**
     * clearSession calls this with false to turn advanced features off.
     */
    fun setEnabled(enabled: Boolean) = core.setAdvancedFeaturesEnabled(enabled).toObservable()
    fun resetSettings() = core.resetSettings().toObservable()
    fun loadSettingsModel(): cfc<SettingsModel> = core.getSettings().toObservable()
}
