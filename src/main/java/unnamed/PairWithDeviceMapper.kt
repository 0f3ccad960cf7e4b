/*
 * Pairs each calibration settings value with the device fixed at construction, device first. This
 * produces the pairs that CalibrationSourceMapper emits, in the shape both CombineWithDevice
 * mappers take as input.
 */
package unnamed

internal class PairWithDeviceMapper(
        private val device: HwModel
) : Function1<CalibrationSettingsModel, Pair<HwModel, CalibrationSettingsModel>> {

    override fun invoke(calibrationSettings: CalibrationSettingsModel): Pair<HwModel, CalibrationSettingsModel> {
        return pairWithDevice(calibrationSettings)
    }
    fun pairWithDevice(calibrationSettings: CalibrationSettingsModel): Pair<HwModel, CalibrationSettingsModel> {
        return device to calibrationSettings
    }
}
