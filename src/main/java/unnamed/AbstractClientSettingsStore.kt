/*
 * Base for the calibration settings store, where each open method only asserts it runs on the main
 * thread. Subclasses call super first and then do their own work. It implements BaseStore but
 * leaves performAsync to subclasses.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.Preconditions

abstract class AbstractClientSettingsStore(
    protected val mPreconditions: Preconditions
) : BaseStore<CalibrationSettingsModel, CalibrationSettingsModelQueries> {

    open fun getAsync(callback: (clientSettings: CalibrationSettingsModel) -> Unit) {
        mPreconditions.checkIsInMainThread()
    }

    open fun saveClientSettings(clientSettingsModel: CalibrationSettingsModel, callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
    }

    open fun updateFromSettings(
        settingsModel: SettingsResponseModel,
        callback: (clientSettings: CalibrationSettingsModel) -> Unit
    ) {
        mPreconditions.checkIsInMainThread()
    }

    open fun resetAsync(callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
    }

    /**
     * The three update helpers below pass markManually as true, so any change made through them
     * also flags the settings as manually modified. A later updateFromSettings in
     * SettingsStoreImpl then skips server values.
     */
    fun updateCalibrationDuration(duration: Int, callback: () -> Unit) =
        this.performAsync(callback, true) { queries -> queries.updateCalibrationDuration(duration) }
    fun updateDefaultGear(gear: Int, callback: () -> Unit) =
        this.performAsync(callback, true) { queries -> queries.updateDefaultGear(gear) }
    fun updateEngineSpeedStartingPoint(rpm: Int, callback: () -> Unit) =
        this.performAsync(callback, true) { queries -> queries.updateEngineSpeedStartingPoint(rpm) }
}
