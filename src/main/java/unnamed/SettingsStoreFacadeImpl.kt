/*
 * Implements SettingsStoreFacade by turning callback calls on the SettingsControllerBase into
 * Reaktive observables through asyncCompletable and asyncObservable, and by handing the power type
 * straight to the result store. Calls that span every group chain the stores with flatMap, so each
 * store's step is subscribed only after the previous one emits. The two listener maps are the
 * shared state. An add stores the controller-side wrapper under the caller's listener, and the
 * matching remove takes that wrapper back out, so the caller must pass the same listener instance
 * to both.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable as sp
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

/**
 * The one SettingsStoreFacade: the general settings live in the SettingsControllerBase, and the
 * calibration, measurement, profile, report and result groups in their own stores, which this
 * facade drives together where a call spans every group (applying a server response, resetting).
 * Each group's work starts in the previous group's callback, on the UI thread, as the stores
 * require.
 */
class SettingsStoreFacadeImpl(
    private val mCalibrationSettingsStoreFacade: SettingsService,
    private val mLogger: Logger,
    private val mMeasurementSettingsStoreFacade: SettingsRepository,
    private val mProfileRepository: ProfileRepository,
    private val mReportSettingsRepository: ReportSettingsRepository,
    private val mResultSettingsStoreFacade: ResultSettingsStoreFacade,
    private val mSettingsController: SettingsControllerBase
) : SettingsStoreFacade {

    // The controller's listeners wrapping each registered facade listener, so that removal finds
    // the wrapper that was added.
    private val mAdvancedFeaturesListeners =
        mutableMapOf<SettingsStoreFacade.AdvancedFeaturesListener, SettingsControllerBase.AdvancedFeaturesListener>()
    /**
     * Plays the same role for Bluetooth mode. It is keyed by the caller's listener, so adding one
     * listener again replaces its entry, and a later removal detaches only the newest wrapper.
     */
    private val mBluetoothModeListeners =
        mutableMapOf<SettingsStoreFacade.BluetoothModeListener, SettingsControllerBase.BluetoothModeListener>()

    /**
     * The controller reports the loaded model through the callback it, and that result becomes the
     * SettingsModel the observable emits.
     */
    override fun getSettings(): sp<SettingsModel> =
        asyncObservable { mSettingsController.loadSettings(it) }

    override fun setLanguage(language: Int): sp<Unit> =
        asyncCompletable { mSettingsController.setLanguage(language, it) }

    /**
     * The advanced-features switch is stored through the controller's setAutoConnection.
     */
    override fun setAdvancedFeaturesEnabled(advancedFeaturesEnabled: Boolean): sp<Unit> =
        asyncCompletable { mSettingsController.setAutoConnection(advancedFeaturesEnabled, it) }

    /**
     * Writes the whole model at once through updateClientSettings.
     */
    override fun saveSettings(settingsModel: SettingsModel): sp<Unit> =
        asyncCompletable { mSettingsController.updateClientSettings(settingsModel, it) }

    /**
     * Runs five steps in a fixed order: calibration parse, general update, measurement apply,
     * report read, result apply. Each nested flatMap captures its step's value, so the innermost
     * map can build PreviousSettings from all five. The report step reads the current report
     * settings and does not apply the response. If one step errors, no later step is subscribed
     * and the error reaches the caller.
     */
    override fun applySettingsModel(settingsModel: SettingsResponseModel): sp<SettingsStoreFacade.PreviousSettings> {
        mLogger.logInfo(TAG, "applying the server settings")
        // The !! requires parseSettings to return an observable; a null throws
        // NullPointerException at this call, before anything is subscribed.
        return mCalibrationSettingsStoreFacade.parseSettings(settingsModel)!!.flatMap { calibrationSettings ->
            asyncObservable<SettingsModel> { mSettingsController.updateFromResponse(settingsModel, it) }
                .flatMap { generalSettings ->
                    mMeasurementSettingsStoreFacade.applySettings(settingsModel).flatMap { measurementSettings ->
                        mReportSettingsRepository.getSettings().flatMap { reportSettings ->
                            mResultSettingsStoreFacade.applySettingsModel(settingsModel).map { resultSettings ->
                                SettingsStoreFacade.PreviousSettings(
                                    calibrationSettings,
                                    generalSettings,
                                    measurementSettings,
                                    reportSettings,
                                    resultSettings
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * The wrapper is stored before it is registered, so removal can find it. Turned on maps to
     * onEnabled and turned off to onDisabled.
     */
    override fun addAdvancedFeaturesListener(listener: SettingsStoreFacade.AdvancedFeaturesListener) {
        val controllerListener = object : SettingsControllerBase.AdvancedFeaturesListener {
            override fun onAdvancedFeaturesTurnedOn() = listener.onEnabled()
            override fun onAdvancedFeaturesTurnedOff() = listener.onDisabled()
        }
        mAdvancedFeaturesListeners[listener] = controllerListener
        mSettingsController.addAdvancedFeaturesListener(controllerListener)
    }

    /**
     * BLE maps to onBluetoothModeEnabled and SPP to onBluetoothModeDisabled, which matches the 1
     * and 0 codes that setBluetoothMode writes.
     */
    override fun addBluetoothModeListener(listener: SettingsStoreFacade.BluetoothModeListener) {
        val controllerListener = object : SettingsControllerBase.BluetoothModeListener {
            override fun onBluetoothModeChangedToBLE() = listener.onBluetoothModeEnabled()
            override fun onBluetoothModeChangedToSPP() = listener.onBluetoothModeDisabled()
        }
        mBluetoothModeListeners[listener] = controllerListener
        mSettingsController.addBluetoothModeListener(controllerListener)
    }

    /**
     * Resets in this order: calibration, general defaults, measurement, result, then profile. Each
     * step starts only after the previous one emits, and the chain emits what clearProfile emits.
     */
    override fun resetSettings(): sp<Unit> {
        mLogger.logInfo(TAG, "resetting all settings")
        return mCalibrationSettingsStoreFacade.clearSettings()!!
            .flatMap { asyncCompletable { mSettingsController.loadDefaults(it) } }
            .flatMap { mMeasurementSettingsStoreFacade.resetSettings() }
            .flatMap { mResultSettingsStoreFacade.reloadSettings() }
            .flatMap { mProfileRepository.clearProfile() }
    }

    override fun setPowerType(powerType: Int): sp<Int> =
        mResultSettingsStoreFacade.setPowerType(powerType)

    override fun setAutoLogin(autoLogin: Boolean): sp<Unit> =
        asyncCompletable { mSettingsController.setAutoLogin(autoLogin, it) }

    /**
     * A listener that was never added, or was already removed, finds no wrapper and leaves the
     * controller untouched.
     */
    override fun removeAdvancedFeaturesListener(listener: SettingsStoreFacade.AdvancedFeaturesListener) {
        mAdvancedFeaturesListeners.remove(listener)?.let { mSettingsController.removeAdvancedFeaturesListener(it) }
    }

    override fun removeBluetoothModeListener(listener: SettingsStoreFacade.BluetoothModeListener) {
        mBluetoothModeListeners.remove(listener)?.let { mSettingsController.removeBluetoothModeListener(it) }
    }

    // Enabled is BLE (code 1), disabled is classic SPP (code 0), as BluetoothModeTranslator maps them.
    override fun setBluetoothMode(enabled: Boolean): sp<Unit> =
        asyncCompletable { mSettingsController.setBluetoothMode(if (enabled) 1 else 0, it) }

    override fun setConfirmUnsynchronizedMeasurement(enabled: Boolean): sp<Unit> =
        asyncCompletable { mSettingsController.setConfirmUnsynchronizedMeasurement(enabled, it) }

    override fun setGpsEnabled(enabled: Boolean): sp<Unit> =
        asyncCompletable { mSettingsController.setGpsEnabled(enabled, it) }

    private companion object {
        const val TAG = "Core"
    }
}
