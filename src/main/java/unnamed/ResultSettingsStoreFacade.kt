/*
 * Exposes a settings store's callback-based operations as Reaktive observables. Listener
 * registration goes straight to the store. Fetching and reloading go through the asyncObservable
 * and asyncCompletable helpers. Saving, applying a server response and the unit setters go through
 * the private createObservable builder: it hands the observer an emitter, calls the store, and
 * turns the store's completion callback into one onNext followed by onComplete. With
 * createObservable, each subscription calls the store again, and nothing happens before subscribe.
 */
package unnamed

import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.rest.models.SettingsResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr
import unnamed.SettingsStoreImpl2 as SettingsStoreImpl

/**
 * All settings state lives in the wrapped store; the facade holds nothing but that reference.
 */
class ResultSettingsStoreFacade(private val mResultSettingsStore: SettingsStoreImpl) {

    fun addListener(listener: SettingsStoreImpl.SettingsListener) {
        mResultSettingsStore.addListener(listener)
    }

    fun removeListener(listener: SettingsStoreImpl.SettingsListener) {
        mResultSettingsStore.removeListener(listener)
    }

    fun getSettings(): sp<ResultSettingsModel> {
        return asyncObservable {
            mResultSettingsStore.fetchSettings(it)
        }
    }

    fun reloadSettings(): sp<Unit> {
        return asyncCompletable {
            mResultSettingsStore.reloadSettings(it)
        }
    }

    fun saveSettings(
        settingsModel: ResultSettingsModel
    ): sp<Unit> {
        // The Unit value only signals that the store finished saving; the saved model is not sent
        // back.
        return createObservable { emitter ->
            mResultSettingsStore.saveSettings(settingsModel) {
                emitter.onNext(Unit)
                emitter.onComplete()
            }
        }
    }

    fun applySettingsModel(
        settingsModel: SettingsResponseModel
    ): sp<ResultSettingsModel> {
        return createObservable { emitter ->
            mResultSettingsStore.applySettingsModel(settingsModel) { previousSettingsModel ->
                emitter.onNext(previousSettingsModel)
                emitter.onComplete()
            }
        }
    }

    /**
     * Emits the requested value, not one read back from the store, so setNormalization(2) emits 2
     * and then completes.
     */
    fun setNormalization(normalization: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setNormalization(normalization) {
                it.onNext(normalization)
                it.onComplete()
            }
        }
    }

    fun setPowerType(powerType: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setPowerType(powerType) {
                it.onNext(powerType)
                it.onComplete()
            }
        }
    }

    fun setEnginePowerUnits(enginePowerUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setEnginePowerUnits(enginePowerUnits) {
                it.onNext(enginePowerUnits)
                it.onComplete()
            }
        }
    }

    fun setTemperatureUnits(temperatureUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setTemperatureUnits(temperatureUnits) {
                it.onNext(temperatureUnits)
                it.onComplete()
            }
        }
    }

    fun setTorqueUnits(torqueUnits: Int): sp<Int> {
        return createObservable {
            mResultSettingsStore.setTorqueUnits(torqueUnits) {
                it.onNext(torqueUnits)
                it.onComplete()
            }
        }
    }

    // Runs the block against an emitter that drops events once disposed;
    // terminal events release the held disposable before being forwarded.
    private inline fun <T> createObservable(crossinline block: (sr<T>) -> Unit): sp<T> {
        // Reaktive's assembly hook gets the observable first, so any registered plugin can wrap
        // it.
        return onAssembleObservable(object : Observable<T> {
            override fun subscribe(observer: ObservableObserver<in T>) {
                // The emitter is itself a SerialDisposable, so when the observer disposes it,
                // isDisposed turns true and later store callbacks are dropped. setDisposable lets
                // the block attach a resource that a terminal event or disposal releases.
                val emitter = object : ro(), sr<T> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: T) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    // Terminal events run only while isDisposed is false. The held value is taken out
                    // with c(null) first, so the finally block releases it even if the observer
                    // throws.
                    override fun onComplete() {
                        if (!isDisposed) {
                            val previous = replace(null)
                            try {
                                // Disposing before forwarding means any event the observer
                                // triggers from inside onComplete hits a disposed emitter and is
                                // ignored.
                                dispose()
                                observer.onComplete()
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }

                    // Mirrors onComplete; only the first terminal event, whether completion or
                    // error, reaches the observer.
                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val previous = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }
                }
                // The observer gets the emitter before the store is called, so it can dispose
                // early and have later callbacks dropped.
                observer.onSubscribe(emitter)
                try {
                    block(emitter)
                } catch (error: Throwable) {
                    // An exception thrown synchronously by the store call becomes an onError for
                    // the observer; if the emitter has already terminated, that onError does
                    // nothing.
                    handleReaktiveError(error, emitter::onError)
                }
            }
        })
    }
}
