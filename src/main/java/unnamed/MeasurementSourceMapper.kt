/*
 * Turns a selected device into a stream of (device, measurement settings) pairs. It reads settings
 * from the store facade and pairs each emitted value with the device through
 * PairWithMeasurementSettingsMapper.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp

internal class MeasurementSourceMapper(
        private val settingsRepository: SettingsRepository
) : Function1<HwModel, sp<Pair<HwModel, MeasurementSettingsModel>>> {

    override fun invoke(selectedDevice: HwModel): sp<Pair<HwModel, MeasurementSettingsModel>> {
        return getMeasurementSource(selectedDevice)
    }
    fun getMeasurementSource(selectedDevice: HwModel): sp<Pair<HwModel, MeasurementSettingsModel>> {
        // getSettings is called again for every device passed in.
        return settingsRepository.getSettings().map(PairWithMeasurementSettingsMapper(selectedDevice))
    }
}
