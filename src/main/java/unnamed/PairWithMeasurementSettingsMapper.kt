/*
 * Pairs each measurement settings value with the device fixed at construction, device first.
 * MeasurementSourceMapper maps its settings stream through this so that every emission is tagged
 * with the selected device.
 */
package unnamed

internal class PairWithMeasurementSettingsMapper(
        private val device: HwModel
) : Function1<MeasurementSettingsModel, Pair<HwModel, MeasurementSettingsModel>> {

    override fun invoke(measurementSettings: MeasurementSettingsModel): Pair<HwModel, MeasurementSettingsModel> {
        return pairWithDevice(measurementSettings)
    }
    fun pairWithDevice(measurementSettings: MeasurementSettingsModel): Pair<HwModel, MeasurementSettingsModel> {
        return device to measurementSettings
    }
}
