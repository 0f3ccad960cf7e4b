package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Saves a ReportSettingsModel through ReportSettingsRepository and exposes the result as an
 * Observable emitting Unit.
 */
class ReportSettingsRx(private val core: ReportSettingsRepository) {
    fun saveSettings(clientReportSettingsModel: ReportSettingsModel): cfc<Unit> =
        core.saveSettings(clientReportSettingsModel).toObservable()
}
