/*
 * Persists one measurement settings row through SQL queries. Every public operation moves from the
 * caller's thread onto the mSchedulers.db executor and delivers its result back through
 * mSchedulers.ui. getSettings is the shared read path: it returns the stored row, or inserts
 * defaults and returns them. The per-field setters mark the row through markDirty, and after that
 * applySettings stops copying server values, so the order of a manual edit and a server sync
 * decides which values survive.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

/*
* Logical model is stored as a record in an SQL table.
* Semantically the table functions as a singleton saving and returning
* the same settings object.
* */
class ClientSettingsStore(
    private val mDatabase: AppDatabase,
    private val mPreconditions: Preconditions,
    private val mSchedulers: AppSchedulers,
    private val mSpeedUnitsTranslator: SpeedUnitsTranslator
) : SettingsStore<MeasurementSettingsModel, MeasurementSettingsModelQueries> {

    /**
     * Runs delegate against the queries on the db executor, then sets modificationsMadeManually
     * when shouldMarkDirty is true, then posts callback to the ui executor. The steps are not in
     * one transaction, and an exception in delegate skips both the flag write and the callback.
     */
    override fun performAsync(
        callback: () -> Unit,
        shouldMarkDirty: Boolean,
        delegate: (
            MeasurementSettingsModelQueries
        ) -> Unit
    ) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            delegate.invoke(queries)
            if (shouldMarkDirty) {
                markDirty()
            }
            mSchedulers.ui.execute {
                callback.invoke()
            }
        }
    }

    private val queries: MeasurementSettingsModelQueries
        get() = mDatabase.measurementSettingsModelQueries

    fun saveSettings(clientSettingsModel: MeasurementSettingsModel, callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            // making sure settings are either up-to-date
            // or initialized with default values.
            getSettings()
            // All eight columns are written from the passed model in one transaction, including
            // modificationsMadeManually, so saving a model whose flag is false clears the
            // manual-edit mark and lets the next applySettings overwrite values again.
            queries.transaction {
                /*todo it is a leaked abstraction TM;
                        updates all settings nevertheless they may have changed or not*/
                queries.setConfirmMeasurementAbort(clientSettingsModel.confirmMeasurementAbort)
                queries.setConfirmMeasurementRepetition(clientSettingsModel.confirmMeasurementRepetition)
                queries.setConfirmVehicleDataOverwrite(clientSettingsModel.confirmVehicleDataOverwrite)
                queries.setEngineSpeedStartingPoint(clientSettingsModel.engineSpeedStartingPoint)
                queries.setMinimalAccelerationTime(clientSettingsModel.minimalAccelerationTime)
                queries.setMinimalDecelerationTime(clientSettingsModel.minimalDecelerationTime)
                queries.setModificationsMadeManually(clientSettingsModel.modificationsMadeManually)
                queries.setSpeedUnits(clientSettingsModel.speedUnits)
            }
            mSchedulers.ui.execute {
                callback()
            }
        }
    }

    /**
     * Copies server values only while the stored row is not marked as manually modified; the
     * callback receives the row as re-read afterwards, whether or not anything was written.
     */
    fun applySettings(settingsModel: SettingsResponseModel, callback: (MeasurementSettingsModel) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            if (!getSettings().modificationsMadeManually) {
                queries.transaction {
                    // Null fields are left untouched: a response with measurementRpm = 2000 and
                    // the other three fields null updates only the engine speed starting point.
                    settingsModel.measurementRpm?.let {
                        queries.setEngineSpeedStartingPoint(it)
                    }
                    settingsModel.measurementTimeUp?.let {
                        queries.setMinimalAccelerationTime(it)
                    }
                    settingsModel.measurementTimeDown?.let {
                        queries.setMinimalDecelerationTime(it)
                    }
                    settingsModel.resultUnitOfSpeed?.let {
                        // The response's speed unit passes through mSpeedUnitsTranslator, and only
                        // the translated value is stored.
                        val value = mSpeedUnitsTranslator.translate(it)
                        queries.setSpeedUnits(value)
                    }
                }
            }
            val newSettings = getSettings()
            mSchedulers.ui.execute {
                callback.invoke(newSettings)
            }
        }
    }

    fun readSettings(callback: (MeasurementSettingsModel) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            val settings = getSettings()
            mSchedulers.ui.execute {
                callback.invoke(settings)
            }
        }
    }

    /**
     * Deletes the row outright; the next getSettings call re-inserts defaults, so a read after
     * clearing returns the default model, not null.
     */
    fun clearSettings(callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            queries.deleteAll()
            mSchedulers.ui.execute {
                callback.invoke()
            }
        }
    }


    /*
    * delegates
    * */

    fun setMeasurementRpm(value: Int, callback: () -> Unit) {
        // Engine speed, both timing values and speed units pass true here, which marks the row and
        // blocks later server values in applySettings; the three confirm flags pass false and
        // leave that mark alone.
        performAsync(callback, true) { queries ->
            queries.setEngineSpeedStartingPoint(value)
        }
    }

    fun setMeasurementTimeUp(value: Int, callback: () -> Unit) {
        performAsync(callback, true) { queries ->
            queries.setMinimalAccelerationTime(value)
        }
    }

    fun setMeasurementTimeDown(value: Int, callback: () -> Unit) {
        performAsync(callback, true) { queries ->
            queries.setMinimalDecelerationTime(value)
        }
    }

    fun setConfirmMeasurementAbort(value: Boolean, callback: () -> Unit) {
        performAsync(callback, false) { queries ->
            queries.setConfirmMeasurementAbort(value)
        }
    }

    fun setConfirmMeasurementRepetition(value: Boolean, callback: () -> Unit) {
        performAsync(callback, false) { queries ->
            queries.setConfirmMeasurementRepetition(value)
        }
    }

    fun setConfirmVehicleDataOverwrite(value: Boolean, callback: () -> Unit) {
        performAsync(callback, false) { queries ->
            queries.setConfirmVehicleDataOverwrite(value)
        }
    }

    fun setSpeedUnits(value: Int, callback: () -> Unit) {
        performAsync(callback, true) { queries ->
            queries.setSpeedUnits(value)
        }
    }

    /**
     * Runs only inside db tasks; on first use or after clearSettings it inserts a default model
     * and returns that local object instead of re-reading the row.
     */
    override fun getSettings(): MeasurementSettingsModel {
        mPreconditions.checkIsNotInMainThread()
        // executeAsOneOrNull yields null for an empty table and throws if more than one row comes
        // back, so the table must hold at most one record.
        val existingSettings = queries.selectAll().executeAsOneOrNull()
        if (existingSettings != null) {
            return existingSettings
        }

        val defaultSettings = MeasurementSettingsModel(
            confirmMeasurementAbort = true,
            confirmMeasurementRepetition = true,
            confirmVehicleDataOverwrite = true,
            engineSpeedStartingPoint = 1500,
            minimalAccelerationTime = 10,
            minimalDecelerationTime = 10,
            modificationsMadeManually = false,
            speedUnits = 1
        )

        queries.insert(
            defaultSettings.confirmMeasurementAbort,
            defaultSettings.confirmMeasurementRepetition,
            defaultSettings.confirmVehicleDataOverwrite,
            defaultSettings.engineSpeedStartingPoint,
            defaultSettings.minimalAccelerationTime,
            defaultSettings.minimalDecelerationTime,
            defaultSettings.modificationsMadeManually,
            defaultSettings.speedUnits
        )

        return defaultSettings
    }

    /**
     * Only ever sets the flag to true; it is cleared only when saveSettings writes the model's own
     * false value or clearSettings deletes the row.
     */
    open fun markDirty() {
        mPreconditions.checkIsNotInMainThread()
        queries.setModificationsMadeManually(true)
    }

}
