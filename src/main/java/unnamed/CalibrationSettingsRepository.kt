/*
 * Adapts a callback-based AbstractClientSettingsStore to the ServiceTypeD interface by wrapping
 * each store call in a Reaktive Observable. Reads and resets go through the asyncObservable and
 * asyncCompletable helpers. The other methods build an observable directly: once the store invokes
 * its callback, they emit one value and complete. Those directly built observables are cold, so
 * the store call runs only on subscribe and runs again for every new subscriber.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observable

internal class CalibrationSettingsRepository(
    mCalibrationSettingsStore: AbstractClientSettingsStore
) : ServiceTypeD {

    private val store = mCalibrationSettingsStore

    override fun fetchSettings(): Observable<CalibrationSettingsModel> = asyncObservable { store.getAsync(it) }

    override fun clearSettings(): Observable<Unit> = asyncCompletable { store.resetAsync(it) }

    override fun saveSettings(settingsModel: CalibrationSettingsModel): Observable<Unit> = observable { emitter ->
        store.saveClientSettings(settingsModel) {
            emitter.onNext(Unit)
            emitter.onComplete()
        }
    }

    /**
     * Emits the model that the store hands to its callback, which the callback names as the
     * previous settings.
     */
    override fun parseSettings(settingsModel: SettingsResponseModel): Observable<CalibrationSettingsModel> = observable { emitter ->
        store.updateFromSettings(settingsModel) { previousSettingsModel ->
            emitter.onNext(previousSettingsModel)
            emitter.onComplete()
        }
    }

    /**
     * Emits the same settingId it was given, not a value read from the store, after
     * updateCalibrationDuration finishes; the two methods below follow the same pattern.
     */
    override fun fetchSettingValue(settingId: Int): Observable<Int> = observable { emitter ->
        store.updateCalibrationDuration(settingId) {
            emitter.onNext(settingId)
            emitter.onComplete()
        }
    }

    override fun fetchSettingStatus(settingId: Int): Observable<Int> = observable { emitter ->
        store.updateDefaultGear(settingId) {
            emitter.onNext(settingId)
            emitter.onComplete()
        }
    }

    override fun fetchSettingCount(settingId: Int): Observable<Int> = observable { emitter ->
        store.updateEngineSpeedStartingPoint(settingId) {
            emitter.onNext(settingId)
            emitter.onComplete()
        }
    }

}
