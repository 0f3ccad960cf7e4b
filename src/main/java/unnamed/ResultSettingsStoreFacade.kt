package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable

class ResultSettingsStoreFacade(private val mResultSettingsStore: SettingsStoreImpl) {

    fun addListener(listener: SettingsStoreImpl.SettingsListener) {
        mResultSettingsStore.addListener(listener)
    }

    fun removeListener(listener: SettingsStoreImpl.SettingsListener) {
        mResultSettingsStore.removeListener(listener)
    }

    fun getSettings(): sp<ResultSettingsModel> {
        return asyncObservable {
            mResultSettingsStore.get(it)
        }
    }

    /**
     * Only clears the store; the stream signals completion and carries no settings.
     */
    fun reloadSettings(): sp<Unit> {
        return asyncCompletable {
            mResultSettingsStore.clear(it)
        }
    }

    fun saveSettings(
        settingsModel: ResultSettingsModel
    ): sp<Unit> {
        // Nothing is emitted until the store calls back; Unit must precede completion.
        return createObservable { emitter ->
            mResultSettingsStore.saveSettings(settingsModel) {
                emitter.a(Unit)
                emitter.a()
            }
        }
    }

    fun applySettingsModel(
        settingsModel: SettingsResponseModel
    ): sp<ResultSettingsModel> {
        // Emits the model the store passes to the callback, not the response being applied.
        return createObservable { emitter ->
            mResultSettingsStore.applySettingsModel(settingsModel) { previousSettingsModel ->
                emitter.a(previousSettingsModel)
                emitter.a()
            }
        }
    }

    /**
     * Emits the requested value, not one read back from the store, and only after the store
     * callback runs. The other setters below follow the same pattern.
     */
    fun setNormalization(normalization: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setNormalization(normalization) {
                it.a(normalization)
                it.a()
            }
        }
    }

    fun setPowerType(powerType: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setPowerType(powerType) {
                it.a(powerType)
                it.a()
            }
        }
    }

    fun setEnginePowerUnits(enginePowerUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setEnginePowerUnits(enginePowerUnits) {
                it.a(enginePowerUnits)
                it.a()
            }
        }
    }

    fun setTemperatureUnits(temperatureUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setTemperatureUnits(temperatureUnits) {
                it.a(temperatureUnits)
                it.a()
            }
        }
    }

    fun setTorqueUnits(torqueUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setTorqueUnits(torqueUnits) {
                it.a(torqueUnits)
                it.a()
            }
        }
    }

    // Runs the block against an emitter that drops events once disposed;
    // terminal events release the held disposable before being forwarded.
    private inline fun <T> createObservable(crossinline block: (sr<T>) -> Unit): sp<T> {
        return tt.a(object : sp<T>() {
            override fun a(observer: st<in T>) {
                val emitter = object : ro(), sr<T> {
                    override fun a(disposable: rm) {
                        b(disposable)
                    }

                    override fun a(value: T) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    // Terminal events run only while b() is false. The held value is taken out
                    // with c(null) first, so the finally block releases it even if the observer
                    // throws.
                    override fun a() {
                        if (!b()) {
                            val previous = c(null)
                            try {
                                e_()
                                observer.a()
                            } finally {
                                previous?.e_()
                            }
                        }
                    }

                    // Mirrors completion: the held value is released in finally whatever the
                    // observer does with the error.
                    override fun a(error: Throwable) {
                        if (!b()) {
                            val previous = c(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                previous?.e_()
                            }
                        }
                    }
                }
                // The emitter goes to the observer before block runs, because the store callback
                // may fire synchronously inside block.
                observer.a(emitter)
                try {
                    block(emitter)
                } catch (error: Throwable) {
                    // A throw from the store call itself goes to handleError with the emitter
                    // rather than escaping the subscription.
                    handleError(error, emitter::a)
                }
            }
        })
    }
}
