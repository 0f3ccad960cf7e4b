/*
 * Turns a selected device into a stream of (device, calibration settings) pairs: it fetches
 * settings from settingsService and maps each emitted value through PairWithDeviceMapper, with the
 * device fixed for that call.
 */
package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

internal class CalibrationSourceMapper(
        private val settingsService: SettingsService
) : Function1<HwModel, sp<Pair<HwModel, CalibrationSettingsModel>>> {

    override fun invoke(selectedDevice: HwModel): sp<Pair<HwModel, CalibrationSettingsModel>> {
        return getCalibrationSource(selectedDevice)
    }
    fun getCalibrationSource(selectedDevice: HwModel): sp<Pair<HwModel, CalibrationSettingsModel>> {
        // fetchSettings is called again on every call, once per device passed in.
        return settingsService.fetchSettings().map(PairWithDeviceMapper(selectedDevice))
    }
}
