package unnamed

class MeasurementValueViewModel(measurementSettingsStoreFacade: SettingsRepository) {
    /**
     * getSettings() is called once, at construction.
     */
    private var settings: sp<MeasurementSettingsModel> = measurementSettingsStoreFacade.getSettings()
    /**
     * Exposes engineSpeedStartingPoint from each settings model.
     */
    val value: sp<Int> = sn.a(settings) { measurementSettings ->
        measurementSettings.engineSpeedStartingPoint
    }
}
