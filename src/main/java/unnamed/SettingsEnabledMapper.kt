/*
 * Reads confirmMeasurementRepetition from the measurement settings and returns it unchanged, so
 * true means the settings ask for a repeated measurement to be confirmed.
 */
package unnamed

internal object SettingsEnabledMapper : Function1<MeasurementSettingsModel, Boolean> {

    override fun invoke(measurementSettingsModel: MeasurementSettingsModel): Boolean {
        return isSettingsEnabled(measurementSettingsModel)
    }
    fun isSettingsEnabled(measurementSettingsModel: MeasurementSettingsModel): Boolean {
        return measurementSettingsModel.confirmMeasurementRepetition
    }
}
