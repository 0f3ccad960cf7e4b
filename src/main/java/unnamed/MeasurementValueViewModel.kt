/*
 * Exposes engineSpeedStartingPoint from each measurement settings emission as an Int stream. No
 * replay or refCount is applied, so each subscriber subscribes to getSettings on its own.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

class MeasurementValueViewModel(measurementSettingsStoreFacade: SettingsRepository) {
    private var settings: sp<MeasurementSettingsModel> = measurementSettingsStoreFacade.getSettings()
    val value: Observable<Int> = settings.map { measurementSettings ->
        measurementSettings.engineSpeedStartingPoint
    }
}
