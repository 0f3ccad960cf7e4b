/*
 * Combines incoming result settings with the calibration settings, device and run input captured
 * at construction. The result is a triple whose first element is the (resultSettings, settings)
 * pair.
 */
package unnamed

import unnamed.CalibrationMeasurementViewModel.InitCarDataInput

internal class PairWithResultSettingsMapper(
        private val settings: CalibrationSettingsModel,
        private val device: HwModel,
        private val input: InitCarDataInput
) : Function1<ResultSettingsModel, Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, HwModel, InitCarDataInput>> {

    override fun invoke(resultSettings: ResultSettingsModel): Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, HwModel, InitCarDataInput> {
        return pairWithResultSettings(resultSettings)
    }
    fun pairWithResultSettings(resultSettings: ResultSettingsModel): Triple<Pair<ResultSettingsModel, CalibrationSettingsModel>, HwModel, InitCarDataInput> {
        // This settings pair has the same shape that PairWithFwVersionMapper takes as its first
        // constructor argument.
        return Triple(Pair(resultSettings, settings), device, input)
    }
}
