package unnamed

/**
 * Only saving is offered; report settings are not loaded through here.
 */
class ReportSettingsRx(private val core: ReportSettingsRepository) {
    fun saveSettings(clientReportSettingsModel: ReportSettingsModel): cfc<Unit> =
        core.saveSettings(clientReportSettingsModel).toObservable()
}
