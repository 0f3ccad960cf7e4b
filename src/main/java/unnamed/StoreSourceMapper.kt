package unnamed

/**
 * Maps a settings service to the stream its fetchSettings returns.
 */
internal object StoreSourceMapper : (SettingsService) -> Observable2<CalibrationSettingsModel> {
    override fun invoke(storeFacade: SettingsService): Observable2<CalibrationSettingsModel> = storeFacade.fetchSettings()
}
