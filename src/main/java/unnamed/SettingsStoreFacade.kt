/*
 * Defines the contract for general settings as Reaktive observables. Every setter returns an
 * observable, and callback interfaces report advanced-features and Bluetooth-mode changes to
 * listeners that are added and removed in pairs.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.Observable as sp

interface SettingsStoreFacade {

    /**
     * Holds one model per settings area, so a single emission from applySettingsModel carries all
     * five earlier values.
     */
    data class PreviousSettings(
        val calibrationSettings: CalibrationSettingsModel,
        val generalSettings: SettingsModel,
        val measurementSettings: MeasurementSettingsModel,
        val reportSettings: ReportSettingsModel,
        val resultSettings: ResultSettingsModel
    )

    interface AdvancedFeaturesListener {
        fun onEnabled()
        fun onDisabled()
    }

    interface BluetoothModeListener {
        fun onBluetoothModeEnabled()
        fun onBluetoothModeDisabled()
    }

    fun getSettings(): sp<SettingsModel>

    fun setLanguage(language: Int): sp<Unit>

    fun setAdvancedFeaturesEnabled(advancedFeaturesEnabled: Boolean): sp<Unit>

    fun saveSettings(settingsModel: SettingsModel): sp<Unit>

    /**
     * Emits the settings that were in effect before the response was applied, not the new ones.
     */
    fun applySettingsModel(settingsModel: SettingsResponseModel): sp<PreviousSettings>

    fun addAdvancedFeaturesListener(listener: AdvancedFeaturesListener)

    fun addBluetoothModeListener(listener: BluetoothModeListener)

    fun resetSettings(): sp<Unit>

    fun setPowerType(powerType: Int): sp<Int>

    fun setAutoLogin(autoLogin: Boolean): sp<Unit>

    fun removeAdvancedFeaturesListener(listener: AdvancedFeaturesListener)

    fun removeBluetoothModeListener(listener: BluetoothModeListener)

    fun setBluetoothMode(enabled: Boolean): sp<Unit>

    fun setConfirmUnsynchronizedMeasurement(enabled: Boolean): sp<Unit>

    fun setGpsEnabled(enabled: Boolean): sp<Unit>
}
