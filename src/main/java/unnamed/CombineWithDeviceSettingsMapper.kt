/*
 * Extends a (device, settings) pair with the MeasurementStartParams captured at construction,
 * giving a triple that keeps the pair's own order.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.MeasurementStartParams

internal class CombineWithDeviceSettingsMapper(
        private val startParams: MeasurementStartParams
) : Function1<Pair<HwModel, CalibrationSettingsModel>, Triple<HwModel, CalibrationSettingsModel, MeasurementStartParams>> {

    override fun invoke(deviceAndSettings: Pair<HwModel, CalibrationSettingsModel>): Triple<HwModel, CalibrationSettingsModel, MeasurementStartParams> {
        return combineWithDevice(deviceAndSettings)
    }
    fun combineWithDevice(deviceAndSettings: Pair<HwModel, CalibrationSettingsModel>): Triple<HwModel, CalibrationSettingsModel, MeasurementStartParams> {
        val device = deviceAndSettings.first
        val settings = deviceAndSettings.second
        // Unlike CombineWithDeviceMapper, the device stays first and the settings second, so the
        // two mappers' triples are not interchangeable by position.
        return Triple(device, settings, startParams)
    }
}
