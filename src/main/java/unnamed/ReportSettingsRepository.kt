package unnamed

import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.map

/** The report settings store (declared as ReportSettingsStore in SettingsRepository2.kt). */
typealias SettingsRepository2 = ReportSettingsStore

/**
 * Reaktive face of the report settings store: each call emits once the store has called back.
 * The setters emit the requested value.
 */
class ReportSettingsRepository(private val mReportSettingsStore: SettingsRepository2) {

    fun getSettings(): sp<ReportSettingsModel> = asyncObservable { mReportSettingsStore.loadSettings(it) }

    fun saveSettings(clientSettingsModel: ReportSettingsModel): sp<Unit> =
        asyncCompletable { mReportSettingsStore.saveClientSettings(clientSettingsModel, it) }

    fun setSettings(settingsModel: ReportSettingsModel): sp<Unit> =
        asyncCompletable { mReportSettingsStore.saveSettingsAndReset(settingsModel, it) }

    fun setDisplayCarName(enabled: Boolean): sp<Boolean> =
        asyncCompletable { mReportSettingsStore.setFlagOne(enabled, it) }.map { enabled }

    fun setDisplayCarRegistrationNumber(enabled: Boolean): sp<Boolean> =
        asyncCompletable { mReportSettingsStore.setFlagTwo(enabled, it) }.map { enabled }

    fun setDisplayCarVin(enabled: Boolean): sp<Boolean> =
        asyncCompletable { mReportSettingsStore.setFlagThree(enabled, it) }.map { enabled }

    fun setResultsOrder(resultsOrder: Int): sp<Int> =
        asyncCompletable { mReportSettingsStore.setPosition(resultsOrder, it) }.map { resultsOrder }
}
