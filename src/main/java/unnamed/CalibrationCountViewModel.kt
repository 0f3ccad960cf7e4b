package unnamed

class CalibrationCountViewModel(calibrationSettingsStoreFacade: SettingsService) {
    /**
     * fetchSettings() is called once, at construction.
     */
    private var calibrationSettingsState: sp<CalibrationSettingsModel> = calibrationSettingsStoreFacade.fetchSettings()
    /**
     * Exposes defaultGear from each settings model.
     */
    val calibrationCount: sp<Int> = sn.a(calibrationSettingsState) { calibrationSettings ->
        calibrationSettings.defaultGear
    }
}
