/*
 * Turns each callback-taking ClientSettingsStore method into a Reaktive stream. The lambda's it is
 * the callback the store receives. Reads are built with asyncObservable, and writes are built with
 * asyncCompletable, whose stream carries Unit. The store is the only state held here, and no
 * method depends on another having run first.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable as sp

/**
 * The measurement settings (ClientSettingsStore) as streams: each call runs the store's database
 * work and emits once its UI-thread callback arrives. Callers and bindings name it
 * SettingsRepository / SpeedSettingsRepository.
 */
class MeasurementSettingsStoreFacade(private val mMeasurementSettingsStore: ClientSettingsStore) {

    /**
     * The model that readSettings delivers to its callback is what this stream carries.
     */
    fun getSettings(): sp<MeasurementSettingsModel> =
        asyncObservable { mMeasurementSettingsStore.readSettings(it) }

    fun saveSettings(clientSettingsModel: MeasurementSettingsModel): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.saveSettings(clientSettingsModel, it) }

    /** Emits the settings the store holds once the server values were applied. */
    fun applySettings(settingsModel: SettingsResponseModel): sp<MeasurementSettingsModel> =
        asyncObservable { mMeasurementSettingsStore.applySettings(settingsModel, it) }

    /**
     * Delegates to clearSettings rather than saving a default model.
     */
    fun resetSettings(): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.clearSettings(it) }

    /**
     * No range check happens here: for example, 0 or a negative rpm goes to setMeasurementRpm as
     * is. The same holds for the time and speed-unit values below.
     */
    fun saveRpm(value: Int): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setMeasurementRpm(value, it) }

    fun saveTimeUp(value: Int): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setMeasurementTimeUp(value, it) }

    fun saveTimeDown(value: Int): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setMeasurementTimeDown(value, it) }

    fun saveSpeedUnits(value: Int): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setSpeedUnits(value, it) }

    /**
     * Each disable method passes a fixed false, and this class has no call that turns a
     * confirmation back on.
     */
    fun disableConfirmMeasurementAbort(): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setConfirmMeasurementAbort(false, it) }

    fun disableConfirmMeasurementRepetition(): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setConfirmMeasurementRepetition(false, it) }

    fun disableConfirmVehicleDataOverwrite(): sp<Unit> =
        asyncCompletable { mMeasurementSettingsStore.setConfirmVehicleDataOverwrite(false, it) }
}
