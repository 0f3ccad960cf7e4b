/*
 * Keeps calibration settings in one SQLDelight row. Each public method is entered on the main
 * thread, does its database work on mSchedulers.db, then posts its callback to mSchedulers.ui.
 * getInternal inserts defaults when no row exists, so reads always return a model. The
 * modificationsMadeManually column records user edits and stops server values from overwriting
 * them.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

class SettingsStoreImpl(
    private val mDatabase: AppDatabase,
    preconditions: Preconditions,
    private val mSchedulers: AppSchedulers
) : AbstractClientSettingsStore(preconditions) {

    override fun setModificationsMadeManually() {
        // Runs inside the db block of performAsync, after the delegate, so it never runs on the
        // main thread.
        mPreconditions.checkIsNotInMainThread()
        queries.updateModificationsMadeManually(true)
    }

    override fun getInternal(): CalibrationSettingsModel {
        mPreconditions.checkIsNotInMainThread()
        // Without a stored row the defaults are inserted and returned
        return queries.selectSettings().executeAsOneOrNull() ?: CalibrationSettingsModel(5, 1, 4, 3000, false).also {
            // The inserted values come from the same object that is returned, so the caller sees
            // exactly the stored row.
            queries.insert(
                calibrationDuration = it.calibrationDuration,
                countdownTime = it.countdownTime,
                defaultGear = it.defaultGear,
                engineSpeedStartingPoint = it.engineSpeedStartingPoint,
                modificationsMadeManually = it.modificationsMadeManually
            )
        }
    }

    /**
     * A getter, so mDatabase is read again on every access.
     */
    private val queries
        get() = mDatabase.calibrationSettingsModelQueries

    /**
     * Order matters: the delegate's write, then the flag, then the UI callback. The callback
     * therefore runs only after both writes, though they are not wrapped in one transaction.
     */
    override fun performAsync(callback: () -> Unit, markManually: Boolean, delegate: (CalibrationSettingsModelQueries) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.schedule {
            delegate.invoke(queries)
            if (markManually) setModificationsMadeManually()
            mSchedulers.ui.schedule(block = callback)
        }
    }

    override fun getAsync(callback: (clientSettings: CalibrationSettingsModel) -> Unit) {
        super.getAsync(callback)

        mSchedulers.db.schedule {
            // Read on the db thread and captured, so the UI callback gets a finished model without
            // touching the database.
            val result = getInternal()
            mSchedulers.ui.schedule {
                callback.invoke(result)
            }
        }
    }

    override fun saveClientSettings(
        clientSettingsModel: CalibrationSettingsModel,
        callback: () -> Unit
    ) {
        super.saveClientSettings(clientSettingsModel, callback)

        mSchedulers.db.schedule {
            // Makes sure a settings row exists before it is updated
            getInternal()
            // The transaction applies all five column updates together or none of them.
            queries.transaction {
                queries.updateCalibrationDuration(clientSettingsModel.calibrationDuration)
                queries.updateCountdownTime(clientSettingsModel.countdownTime)
                queries.updateDefaultGear(clientSettingsModel.defaultGear)
                queries.updateEngineSpeedStartingPoint(clientSettingsModel.engineSpeedStartingPoint)
                // Copies the model's own flag rather than forcing true, so saving can also clear
                // the manual mark.
                queries.updateModificationsMadeManually(clientSettingsModel.modificationsMadeManually)
            }
            mSchedulers.ui.schedule(block = callback)
        }
    }

    override fun updateFromSettings(
        settingsModel: SettingsResponseModel,
        callback: (clientSettings: CalibrationSettingsModel) -> Unit
    ) {
        super.updateFromSettings(settingsModel, callback)
        mSchedulers.db.schedule {
            var settings = getInternal()

            // If the user changed, say, the default gear through updateDefaultGear, the flag is
            // true and every server field is ignored. A null field in the response leaves its
            // column unchanged.
            if (!settings.modificationsMadeManually) {
                queries.transaction {
                    settingsModel.calibrationDefaultGear?.let { queries.updateDefaultGear(it) }
                    settingsModel.calibrationDuration?.let { queries.updateCalibrationDuration(it) }
                    settingsModel.calibrationRpm?.let { queries.updateEngineSpeedStartingPoint(it) }
                    settingsModel.calibrationTime?.let { queries.updateCountdownTime(it) }
                }
            }

            // Read again so the callback reports the values after any server update, or the
            // unchanged ones when it was skipped.
            settings = getInternal()
            mSchedulers.ui.schedule { callback.invoke(settings) }
        }
    }

    override fun resetAsync(callback: () -> Unit) {
        super.resetAsync(callback)
        mSchedulers.db.schedule {
            // With the row gone, the next getInternal inserts the defaults again.
            queries.deleteAll()
            mSchedulers.ui.schedule(block = callback)
        }
    }
}
