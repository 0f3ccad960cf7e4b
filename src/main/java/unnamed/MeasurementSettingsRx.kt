package unnamed

/**
 * Settings are saved and loaded whole, as one MeasurementSettingsModel.
 */
class MeasurementSettingsRx(private val core: SettingsRepository) {
    fun saveSettings(clientMeasurementSettingsModel: MeasurementSettingsModel): cfc<Unit> = core.saveSettings(clientMeasurementSettingsModel).toObservable()
    fun loadSettings(): cfc<MeasurementSettingsModel> = core.getSettings().toObservable()
}
