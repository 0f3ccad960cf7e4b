/*
 * Exposes the save and load calls of MeasurementSettingsStoreFacade as Observables; saving emits
 * Unit and loading emits a MeasurementSettingsModel.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

class MeasurementSettingsRx(private val core: MeasurementSettingsStoreFacade) {
    fun saveSettings(clientMeasurementSettingsModel: MeasurementSettingsModel): cfc<Unit> = core.saveSettings(clientMeasurementSettingsModel).toObservable()
    fun loadSettings(): cfc<MeasurementSettingsModel> = core.getSettings().toObservable()
}
