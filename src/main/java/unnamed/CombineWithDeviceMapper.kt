/*
 * Reorders a (device, settings) pair into a triple and appends the InitCarDataInput captured at
 * construction, so that one input object travels with every pair the stream emits.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.InitCarDataInput

internal class CombineWithDeviceMapper(
        private val input: InitCarDataInput
) : Function1<Pair<HwModel, CalibrationSettingsModel>, Triple<CalibrationSettingsModel, HwModel, InitCarDataInput>> {

    override fun invoke(deviceAndSettings: Pair<HwModel, CalibrationSettingsModel>): Triple<CalibrationSettingsModel, HwModel, InitCarDataInput> {
        return combineWithDevice(deviceAndSettings)
    }
    fun combineWithDevice(deviceAndSettings: Pair<HwModel, CalibrationSettingsModel>): Triple<CalibrationSettingsModel, HwModel, InitCarDataInput> {
        val device = deviceAndSettings.first
        val settings = deviceAndSettings.second
        // Settings come first here, swapping the pair's order, so readers of the triple must take
        // the device from second.
        return Triple(settings, device, input)
    }
}
