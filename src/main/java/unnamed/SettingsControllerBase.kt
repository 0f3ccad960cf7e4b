/*
 * Provides the shared settings controller: listener registries for advanced-feature and
 * Bluetooth-mode changes, main-thread checks on the asynchronous entry points, and setters that
 * each write one field through performAsync. Subclasses supply the storage through performAsync
 * and the load and update overrides. Here updateClientSettings, updateFromResponse, loadSettings
 * and loadDefaults only check the calling thread, so overrides call them first.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

abstract class SettingsControllerBase(
    protected val preconditions: Preconditions,
    protected val schedulers: AppSchedulers
) : SettingsStore<SettingsModel, SettingsModelQueries> {

    interface AdvancedFeaturesListener {
        fun onAdvancedFeaturesTurnedOn()
        fun onAdvancedFeaturesTurnedOff()
    }

    interface BluetoothModeListener {
        fun onBluetoothModeChangedToBLE()
        fun onBluetoothModeChangedToSPP()
    }

    /**
     * Plain lists changed by the add and remove methods and iterated by the setters; a listener
     * added twice is notified twice.
     */
    protected val advancedFeatureListeners = mutableListOf<AdvancedFeaturesListener>()
    protected val modeListeners = mutableListOf<BluetoothModeListener>()

    fun addBluetoothModeListener(listener: BluetoothModeListener) {
        modeListeners.add(listener)
    }

    fun removeBluetoothModeListener(listener: BluetoothModeListener) {
        modeListeners.remove(listener)
    }

    fun addAdvancedFeaturesListener(listener: AdvancedFeaturesListener) {
        // The initial state arrives only if the subclass's loadSettings runs the callback; the
        // base version just checks the thread.
        advancedFeatureListeners.add(listener)
        // Tell the new listener the current state
        loadSettings { settingsModel ->
            if (settingsModel.advancedFeaturesEnabled) {
                schedulers.ui.schedule { listener.onAdvancedFeaturesTurnedOn() }
            } else {
                schedulers.ui.schedule { listener.onAdvancedFeaturesTurnedOff() }
            }
        }
    }

    fun removeAdvancedFeaturesListener(listener: AdvancedFeaturesListener) {
        advancedFeatureListeners.remove(listener)
    }

    open fun updateClientSettings(clientSettingsModel: SettingsModel, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun updateFromResponse(settingsModel: SettingsResponseModel, callback: (SettingsModel) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun setBluetoothMode(bluetoothMode: Int, callback: () -> Unit) {
        // The true argument asks performAsync to mark the settings manual, so later server
        // responses stop changing them. Listeners are notified from here without waiting for
        // performAsync's callback.
        performAsync(callback, true) { queries -> queries.setBluetoothMode(bluetoothMode) }

        // Mode code 1 is BLE, any other code is SPP
        val listenerCall =
            if (bluetoothMode == 1)
                BluetoothModeListener::onBluetoothModeChangedToBLE
            else
                BluetoothModeListener::onBluetoothModeChangedToSPP

        modeListeners.forEach { listener ->
            schedulers.ui.schedule { listenerCall(listener) }
        }
    }

    open fun setAutoConnection(autoConnection: Boolean, callback: () -> Unit) {
        // The autoConnection value is stored as advancedFeaturesEnabled, and passing false means
        // this write does not mark the settings manual.
        performAsync(callback, false) { queries -> queries.setAdvancedFeaturesEnabled(autoConnection) }
    }

    /**
     * Auto login and opening animation mark the settings manual; gps, language and the
     * confirmation flag do not.
     */
    fun setAutoLogin(autoLogin: Boolean, callback: () -> Unit) {
        performAsync(callback, true) { queries -> queries.setAutoLogin(autoLogin) }
    }

    fun setGpsEnabled(gpsEnabled: Boolean, callback: () -> Unit) {
        performAsync(callback, false) { queries -> queries.setGpsEnabled(gpsEnabled) }
    }

    fun setLanguage(language: Int, callback: () -> Unit) {
        performAsync(callback, false) { queries -> queries.setLanguage(language) }
    }

    fun setOpeningAnimation(openingAnimation: Boolean, callback: () -> Unit) {
        performAsync(callback, true) { queries -> queries.setOpeningAnimation(openingAnimation) }
    }

    fun setConfirmUnsynchronizedMeasurement(confirmUnsynchronizedMeasurement: Boolean, callback: () -> Unit) {
        performAsync(callback, false) { queries -> queries.setConfirmUnsynchronizedMeasurement(confirmUnsynchronizedMeasurement) }
    }

    open fun loadSettings(callback: (SettingsModel) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun loadDefaults(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }
}
