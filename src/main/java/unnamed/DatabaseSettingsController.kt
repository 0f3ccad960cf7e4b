/*
 * Keeps the client settings in a single database row behind the base controller's asynchronous
 * API. Entry points are checked to run on the main thread, do every read and write on the db
 * scheduler, and deliver results through the ui scheduler. Reading clientSettings inserts a
 * default row on first use, so the update and reset paths read it before writing. A
 * manual-modification flag, set by some writes, decides whether server responses may overwrite
 * stored values.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

class DatabaseSettingsController(
    private val bluetoothModeTranslator: BluetoothModeTranslator,
    private val database: AppDatabase,
    preconditions: Preconditions,
    schedulers: AppSchedulers
) : SettingsControllerBase(preconditions, schedulers) {

    private val databaseQueries get() = database.settingsModelQueries

    /**
     * Must run off the main thread. Returns the stored row, or on first use inserts and returns a
     * default row, so callers never receive null.
     */
    override val clientSettings: SettingsModel
        get() {
            preconditions.checkIsNotInMainThread()

            var settings = databaseQueries.getSettingsModel().executeAsOneOrNull()

            // Nothing stored yet: store and return the defaults
            if (settings == null) {
                settings = SettingsModel(
                    false,
                    true,
                    CalibrationFlag.enabled,
                    true,
                    false,
                    0,
                    false,
                    true
                )

                databaseQueries.insertSettingsModel(
                    settings.advancedFeaturesEnabled,
                    settings.autoLogin,
                    settings.bluetoothMode,
                    settings.confirmUnsynchronizedMeasurement,
                    settings.gpsEnabled,
                    settings.language,
                    settings.modificationsMadeManually,
                    settings.openingAnimation
                )
            }

            return settings
        }

    override fun refreshClientSettings() {
        preconditions.checkIsNotInMainThread()
        // Only sets the manual flag; nothing is reloaded. Once it is true, updateFromResponse
        // leaves the stored values alone.
        databaseQueries.setModificationsMadeManually(true)
    }

    override fun updateClientSettings(clientSettingsModel: SettingsModel, callback: () -> Unit) {
        super.updateClientSettings(clientSettingsModel, callback)

        schedulers.db.schedule {
            // Read only for its side effect: it makes sure the row exists before the setters below
            // update it.
            clientSettings

            // One transaction, so all eight fields change together or, if a statement throws, none
            // of them do.
            databaseQueries.transaction {
                databaseQueries.setAdvancedFeaturesEnabled(clientSettingsModel.advancedFeaturesEnabled)
                databaseQueries.setAutoLogin(clientSettingsModel.autoLogin)
                databaseQueries.setBluetoothMode(clientSettingsModel.bluetoothMode)
                databaseQueries.setConfirmUnsynchronizedMeasurement(clientSettingsModel.confirmUnsynchronizedMeasurement)
                databaseQueries.setGpsEnabled(clientSettingsModel.gpsEnabled)
                databaseQueries.setLanguage(clientSettingsModel.language)
                databaseQueries.setModificationsMadeManually(clientSettingsModel.modificationsMadeManually)
                databaseQueries.setOpeningAnimation(clientSettingsModel.openingAnimation)
            }

            // The callback runs on the ui scheduler only after the transaction has finished.
            schedulers.ui.schedule { callback() }
        }
    }

    override fun updateFromResponse(settingsModel: SettingsResponseModel, callback: (SettingsModel) -> Unit) {
        super.updateFromResponse(settingsModel, callback)

        schedulers.db.schedule {

            var obtainedSettings = clientSettings

            // Server values apply only while the user has not changed the settings by hand
            if (!obtainedSettings.modificationsMadeManually) {
                databaseQueries.transaction {
                    // Null fields in the response are skipped and keep their stored value.
                    settingsModel.generalAutoConnection?.let { autoConnection ->
                        databaseQueries.setAutoLogin(autoConnection)
                    }
                    // With forceBluetoothMode enabled the server value is ignored and code 1 (BLE,
                    // per the base class) is stored; otherwise the translator maps the server
                    // value to a code.
                    settingsModel.generalBluetoothMode?.let { bluetoothMode ->
                        val mode =
                            if (FeatureFlags.forceBluetoothMode.enabled)
                                1
                            else
                                bluetoothModeTranslator.toBluetoothModeCode(bluetoothMode)
                        databaseQueries.setBluetoothMode(mode)
                    }
                }
            }

            // Read again so the callback sees what is actually stored, whether or not server
            // values were applied.
            obtainedSettings = clientSettings

            schedulers.ui.schedule { callback(obtainedSettings) }
        }
    }

    override fun setBluetoothMode(bluetoothMode: Int, callback: () -> Unit) {
        // The base call writes the mode and marks it manual; this wrapped callback runs after the
        // write, then notifies each mode listener on the ui scheduler, with 1 meaning BLE and any
        // other code SPP.
        super.setBluetoothMode(bluetoothMode) {
            callback()
            modeListeners.forEach { listener ->
                if (bluetoothMode == 1) {
                    schedulers.ui.schedule { listener.onBluetoothModeChangedToBLE() }
                } else {
                    schedulers.ui.schedule { listener.onBluetoothModeChangedToSPP() }
                }
            }
        }
    }

    override fun setAutoConnection(autoConnection: Boolean, callback: () -> Unit) {
        // The base call stores the value as advancedFeaturesEnabled without marking it manual;
        // after the write, listeners hear on when autoConnection is true and off when it is false.
        super.setAutoConnection(autoConnection) {
            callback()
            advancedFeatureListeners.forEach { listener ->
                if (autoConnection) {
                    schedulers.ui.schedule { listener.onAdvancedFeaturesTurnedOn() }
                } else {
                    schedulers.ui.schedule { listener.onAdvancedFeaturesTurnedOff() }
                }
            }
        }
    }

    override fun loadSettings(callback: (SettingsModel) -> Unit) {
        super.loadSettings(callback)

        schedulers.db.schedule {
            val obtainedSettings = clientSettings

            schedulers.ui.schedule { callback(obtainedSettings) }
        }
    }

    override fun loadDefaults(callback: () -> Unit) {
        super.loadDefaults(callback)
        schedulers.db.schedule {
            // Makes sure the row exists; only the four fields below are reset, while the others,
            // including the manual flag, keep their values.
            clientSettings

            databaseQueries.transaction {

                databaseQueries.setAutoLogin(true)
                databaseQueries.setBluetoothMode(CalibrationFlag.enabled)
                databaseQueries.setGpsEnabled(false)
                databaseQueries.setOpeningAnimation(true)
            }

            schedulers.ui.schedule { callback() }
        }
    }

    /**
     * Backs the base class setters: checks the main thread, runs the delegate on the db scheduler,
     * marks the settings manual when asked, then runs the callback on the ui scheduler. It does
     * not read clientSettings, so no default row is created here.
     */
    override fun performAsync(
        callback: () -> Unit,
        modifiedManually: Boolean,
        delegate: (SettingsModelQueries) -> Unit
    ) {
        preconditions.checkIsInMainThread()
        schedulers.db.schedule {
            delegate(databaseQueries)

            if (modifiedManually) {
                refreshClientSettings()
            }

            schedulers.ui.schedule { callback() }
        }
    }
}
