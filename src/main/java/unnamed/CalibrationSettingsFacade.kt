/*
 * Forwards calibration settings to SettingsService.saveSettings and converts the result with
 * toObservable into an RxJava 2 Observable<Unit>.
 */
package unnamed

import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable

class CalibrationSettingsFacade(private val mCoreFacade: SettingsService) {
    fun saveCalibrationSettings(clientCalibrationSettingsModel: CalibrationSettingsModel): Observable<Unit> =
        mCoreFacade.saveSettings(clientCalibrationSettingsModel).toObservable()
}
