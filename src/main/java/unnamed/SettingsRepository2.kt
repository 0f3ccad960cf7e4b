/*
 * Keeps one row of report display settings in the database: all reads and writes run on the db
 * scheduler, and results or callbacks are delivered on the ui scheduler. Public entry points must
 * be called on the main thread, while getSettings and markSettingsDirty must run off it.
 * getSettings inserts a default row when none exists, so most write paths call it first to be sure
 * a row is present before their updates. The modificationsMadeManually flag decides whether
 * applySettingsModel copies server values. The single-field setters and saveSettingsAndReset set
 * that flag.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

class ReportSettingsStore(
    private val chartCurveTranslator: ChartCurveTranslator,
    private val database: AppDatabase,
    private val preconditions: Preconditions,
    private val resultsOrderTranslator: ResultsOrderTranslator,
    private val schedulers: AppSchedulers
) : SettingsStore<ReportSettingsModel, ReportSettingsModelQueries> {

    /**
     * Reads database.reportSettingsModelQueries again on every access instead of caching it.
     */
    private val queries: ReportSettingsModelQueries
        get() = database.reportSettingsModelQueries

    /**
     * Sets the three display flags to true, the line colours to the GaugeColorSets defaults and
     * the results order to 1. Only modificationsMadeManually is taken from clientSettingsModel.
     */
    fun saveClientSettings(clientSettingsModel: ReportSettingsModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            // The result is discarded; the call is made so that a default row is inserted if none
            // exists.
            getSettings()
            queries.transaction {
                queries.updateDisplayCarName(true)
                queries.updateDisplayCarRegistrationNumber(true)
                queries.updateDisplayCarVin(true)
                queries.updateModificationsMadeManually(clientSettingsModel.modificationsMadeManually)
                queries.updatePowerLines(GaugeColorSets.primarySegments)
                queries.updateResultsOrder(1)
                queries.updateTorqueLines(GaugeColorSets.secondarySegments)
            }
            // Runs only after the transaction has finished, so the callback sees the stored
            // values.
            schedulers.ui.schedule(block = callback)
        }
    }

    fun applySettingsModel(settingsModel: SettingsResponseModel, callback: (ReportSettingsModel) -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            var persistedSettingsModel = getSettings()
            var chartCurveMissing = false

            // Server settings are only applied while no manual changes were made
            if (!persistedSettingsModel.modificationsMadeManually) {
                queries.transaction {
                    // A null translation leaves the stored line colours unchanged and sets the
                    // manual flag inside the same transaction.
                    val chartCurveViewModel = chartCurveTranslator.translate(settingsModel.chartCurve)
                    if (chartCurveViewModel != null) {
                        queries.updatePowerLines(chartCurveViewModel.powerLines)
                        queries.updateTorqueLines(chartCurveViewModel.torqueLines)
                    } else {
                        queries.updateModificationsMadeManually(true)
                        chartCurveMissing = true
                    }

                    // A null order leaves the stored results order as it was, but the three
                    // display flags are still copied from the server model.
                    val resultsOrderValue = resultsOrderTranslator.translate(settingsModel.chartOrder)
                    if (resultsOrderValue != null) {
                        queries.updateResultsOrder(resultsOrderValue)
                    }

                    queries.updateDisplayCarName(settingsModel.displayCarName)
                    queries.updateDisplayCarRegistrationNumber(settingsModel.displayCarRegistrationNumber)
                    queries.updateDisplayCarVin(settingsModel.displayCarVin)
                }
            }

            // Read again so the callback receives the values written above. When the chart curve
            // was missing, this snapshot still shows modificationsMadeManually = true. For
            // example, with a stored flag of false and an untranslatable curve, the callback gets
            // true while the row ends with false, so the next applySettingsModel call applies
            // server values again.
            persistedSettingsModel = getSettings()

            // The stored flag is cleared again after the settings were read back
            if (chartCurveMissing) {
                queries.transaction {
                    queries.updateModificationsMadeManually(false)
                }
            }

            schedulers.ui.schedule {
                callback(persistedSettingsModel)
            }
        }
    }

    /**
     * Writes the display flags and line colours from settingsModel but not its results order. It
     * then sets the manual flag, so later server settings are skipped.
     */
    fun saveSettingsAndReset(settingsModel: ReportSettingsModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            getSettings()
            queries.transaction {
                queries.updateDisplayCarName(settingsModel.displayCarName)
                queries.updateDisplayCarRegistrationNumber(settingsModel.displayCarRegistrationNumber)
                queries.updateDisplayCarVin(settingsModel.displayCarVin)
                queries.updatePowerLines(settingsModel.powerLines)
                queries.updateTorqueLines(settingsModel.torqueLines)
            }
            // Runs as its own statement after the transaction has committed.
            markSettingsDirty()
            schedulers.ui.schedule(block = callback)
        }
    }

    fun setFlagOne(enabled: Boolean, callback: () -> Unit) {
        // Each setter passes markDirty = true, so any single change blocks later server settings
        // in applySettingsModel.
        performAsync(callback, true) { queries -> queries.updateDisplayCarName(enabled) }
    }

    fun setFlagTwo(enabled: Boolean, callback: () -> Unit) {
        performAsync(callback, true) { queries -> queries.updateDisplayCarRegistrationNumber(enabled) }
    }

    fun setFlagThree(enabled: Boolean, callback: () -> Unit) {
        performAsync(callback, true) { queries -> queries.updateDisplayCarVin(enabled) }
    }

    fun setPosition(position: Int, callback: () -> Unit) {
        // The position is stored as given, with no range check here.
        performAsync(callback, true) { queries -> queries.updateResultsOrder(position) }
    }

    /**
     * Creates the default row on first use, because it reads through getSettings.
     */
    fun loadSettings(callback: (ReportSettingsModel) -> Unit) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            val settingsModel = getSettings()
            schedulers.ui.schedule {
                callback(settingsModel)
            }
        }
    }

    override fun getSettings(): ReportSettingsModel {
        preconditions.checkIsNotInMainThread()
        // executeAsOneOrNull returns null when the table is empty, and the defaults are then
        // inserted and returned as the same object.
        return queries.selectAll().executeAsOneOrNull() ?: ReportSettingsModel(
            displayCarName = true,
            displayCarRegistrationNumber = true,
            displayCarVin = true,
            modificationsMadeManually = false,
            powerLines = GaugeColorSets.primarySegments,
            resultsOrder = 1,
            torqueLines = GaugeColorSets.secondarySegments,
        ).also { settings ->
            queries.insert(
                displayCarName = settings.displayCarName,
                displayCarRegistrationNumber = settings.displayCarRegistrationNumber,
                displayCarVin = settings.displayCarVin,
                modificationsMadeManually = settings.modificationsMadeManually,
                powerLines = settings.powerLines,
                resultsOrder = settings.resultsOrder,
                torqueLines = settings.torqueLines,
            )
        }
    }

    override fun markSettingsDirty() {
        preconditions.checkIsNotInMainThread()
        queries.updateModificationsMadeManually(true)
    }

    /**
     * Runs delegate on the db scheduler without a transaction and without first calling
     * getSettings. It sets the manual flag when markDirty is true, then posts callback to the ui
     * scheduler.
     */
    override fun performAsync(
        callback: () -> Unit,
        markDirty: Boolean,
        delegate: (ReportSettingsModelQueries) -> Unit,
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            delegate(queries)

            if (markDirty) {
                markSettingsDirty()
            }

            schedulers.ui.schedule(block = callback)
        }
    }
}
