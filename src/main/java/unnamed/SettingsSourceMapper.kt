/*
 * Maps a Unit trigger to the measurement settings stream from the store facade, ignoring the Unit
 * value itself. Each call invokes getSettings again, once per trigger.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

internal class SettingsSourceMapper(
        private val settingsRepository: SettingsRepository
) : Function1<Unit, sp<MeasurementSettingsModel>> {

    override fun invoke(it: Unit): sp<MeasurementSettingsModel> {
        return getMeasurementSettingsSource(it)
    }
    fun getMeasurementSettingsSource(it: Unit): sp<MeasurementSettingsModel> {
        return settingsRepository.getSettings()
    }
}
