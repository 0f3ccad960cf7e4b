/*
 * Adapts an engine power settings store for a screen: properties convert store streams with
 * toObservable and methods forward to one store action each. Most settings come as a Pending
 * stream and a Value stream, and most have a pair of methods selecting option 0 or 1. Names here
 * do not follow the store names, so the wrapped call defines the behaviour.
 */
package unnamed

import androidx.lifecycle.ViewModel

/**
 * Exposes the streams of [EnginePowerSettingsStore] as observables and forwards actions to it.
 */
class ScreenViewModel(private val mCoreViewModel: EnginePowerSettingsStore) : ViewModel() {

    val speed = mCoreViewModel.upperLimitSetting.toObservable()

    val distance = mCoreViewModel.lowerLimitSetting.toObservable()

    val fuelLevel = mCoreViewModel.temperatureSetting.toObservable()

    val tripTime = mCoreViewModel.torqueSetting.toObservable()

    val odometer = mCoreViewModel.normalizationSetting.toObservable()

    /**
     * The index is passed through unchanged with no range check.
     */
    fun changeNormalization(v: Int) {
        mCoreViewModel.setNormalizationIndex(v)
    }

    val connected = mCoreViewModel.settingsRefreshed.toObservable()

    /**
     * Unit indices: HP is 0, KW is 1, PS is 2 and CV is 3, as the four setters below show.
     */
    fun setEnginePowerUnitsCV() {
        mCoreViewModel.selectEnginePowerUnit3()
    }

    fun setEnginePowerUnitsHP() {
        mCoreViewModel.selectEnginePowerUnit0()
    }

    fun setEnginePowerUnitsKW() {
        mCoreViewModel.selectEnginePowerUnit1()
    }

    fun setEnginePowerUnitsPS() {
        mCoreViewModel.selectEnginePowerUnit2()
    }

    val reconnecting = mCoreViewModel.enginePowerPending.toObservable()

    val batteryLevel = mCoreViewModel.enginePowerValue.toObservable()

    val synchronizing = mCoreViewModel.normalizationPending.toObservable()

    val signalStrength = mCoreViewModel.normalizationValue.toObservable()

    fun decrease() {
        mCoreViewModel.selectPowerType0()
    }

    fun increase() {
        mCoreViewModel.selectPowerType1()
    }

    val offline = mCoreViewModel.powerTypePending.toObservable()

    val errorCode = mCoreViewModel.powerTypeValue.toObservable()

    fun disable() {
        mCoreViewModel.selectTemperature0()
    }

    fun enable() {
        mCoreViewModel.selectTemperature1()
    }

    val warning = mCoreViewModel.temperaturePending.toObservable()

    val progress = mCoreViewModel.temperatureValue.toObservable()

    fun hideStatus() {
        mCoreViewModel.selectTorque0()
    }

    fun showStatus() {
        mCoreViewModel.selectTorque1()
    }

    val dismissed = mCoreViewModel.torquePending.toObservable()

    val gearPosition = mCoreViewModel.torqueValue.toObservable()

    /**
     * acknowledge requests a refresh while refresh reloads settings; the two call different store
     * actions.
     */
    fun acknowledge() {
        mCoreViewModel.requestRefresh()
    }

    fun refresh() {
        mCoreViewModel.reloadSettings()
    }

    val visible = mCoreViewModel.resultPending.toObservable()

    val closed = mCoreViewModel.settingsSaveChain.toObservable()

}
