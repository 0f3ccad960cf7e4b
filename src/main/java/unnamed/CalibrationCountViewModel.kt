/*
 * Maps each calibration settings emission from fetchSettings to its defaultGear value and exposes
 * the result as an Int stream, with no sharing or caching applied.
 */
package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

class CalibrationCountViewModel(calibrationSettingsStoreFacade: SettingsService) {
    private var calibrationSettingsState: sp<CalibrationSettingsModel> = calibrationSettingsStoreFacade.fetchSettings()
    val calibrationCount: Observable<Int> = calibrationSettingsState.map { calibrationSettings ->
        calibrationSettings.defaultGear
    }
}
