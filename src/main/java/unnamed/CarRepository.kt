/*
 * Adapts a callback-based car store into one-shot Reaktive observables, plus one shared stream of
 * all cars built from the base class at construction. Each adapter method does nothing until
 * subscription; every subscription hands the observer a self-disposing emitter, then calls one
 * store method whose callback emits a single result and completes. A synchronous throw from the
 * store call becomes an onError on that emitter. All adapters share the same emitter logic,
 * repeated per method with only the element type changed, so a change to it has to be made in
 * every copy.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetDataModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

/**
 * The same store instance goes to the SyncableRepository constructor and into carStore, so the
 * inherited result stream and the adapter methods below work on one store.
 */
class CarRepository(
    mCarStore: CarStore,
    mOptionalFactory: OptionalFactory
) :
    SyncableRepository<CarModel, CarModelQueries>(mCarStore),
    CarDataSource {

    /**
     * Every adapter method calls into this store; the repository keeps no car data of its own.
     */
    private val carStore = mCarStore
    /**
     * Used only by searchCars and getCar to wrap a possibly null car into an Optional value.
     */
    private val optionalFactory = mOptionalFactory
    /**
     * Built once when the repository is constructed, by the inherited observeResults, so every
     * getCars caller shares this same observable instance rather than a new query.
     */
    private val cars: sp<List<CarModel>> = observeResults()

    /**
     * Returns the shared stream from the cars field; unlike the methods below, calling it does not
     * build a new observable.
     */
    override fun getCars(): sp<List<CarModel>> = cars

    /**
     * Delegates to the asyncObservable helper with a reference to the store's loadModels, instead
     * of using the hand-written emitter the other methods use.
     */
    override fun getCachedCars(): sp<List<CarModel>> {
        return asyncObservable(carStore::loadModels)
    }

    /**
     * Wraps the store's sync through the asyncCompletable helper; the name says clear, but the
     * only store work done is that sync call.
     */
    override fun clearCars(): sp<Unit> {
        return asyncCompletable(carStore::sync)
    }

    /**
     * Passes the client models to the store's invokeListeners and emits Unit once the store calls
     * back. The pattern here is shared by every method below it: build an observable, give the
     * observer an emitter, call the store, and turn its callback into one onNext followed by
     * onComplete.
     */
    override fun saveCars(clientModels: List<CarModel>): sp<Unit> {
        // onAssembleObservable passes the new observable through any Reaktive assembly hook before
        // returning it. The subscribe body runs anew for each subscriber, so two subscriptions
        // call the store twice.
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    // SerialDisposable.set disposes the disposable it held before. No subscribe
                    // body in this class calls setDisposable, so disposing the emitter has no
                    // store work to cancel.
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    // A value arriving after disposal, whether the observer disposed or a terminal
                    // event already ran, is dropped without notice.
                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    // Only the first terminal event is acted on; later onComplete or onError calls
                    // find isDisposed true and do nothing.
                    override fun onComplete() {
                        if (!isDisposed) {
                            // replace(null) takes the held disposable out without disposing it.
                            // The following dispose() then only marks this emitter as disposed,
                            // and that resource stays live until the observer has been told.
                            val disposable = replace(null)
                            try {
                                // Marking the emitter disposed before notifying the observer means
                                // any onNext or terminal call made from inside observer.onComplete
                                // is ignored, so the observer sees at most one terminal event.
                                dispose()
                                observer.onComplete()
                            } finally {
                                // Runs even if the observer throws, so the disposable taken out
                                // above is released in every case; it is null when nothing was
                                // ever set, as in every method here.
                                disposable?.dispose()
                            }
                        }
                    }

                    // Mirrors onComplete: an error that arrives after completion or disposal is
                    // swallowed here instead of reaching the observer.
                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                // The observer gets the emitter before the store is called, so it can dispose
                // first. A result that arrives after that is dropped by the isDisposed checks, but
                // the store call itself still goes ahead.
                observer.onSubscribe(emitter)
                // Held as an error callback only so that a bound reference to its onError can be
                // given to handleReaktiveError below.
                val errorCallback: qz = emitter
                try {
                    // The callback body is the only route to onNext and onComplete. If the store
                    // never invokes it and does not throw, the subscriber receives nothing and the
                    // observable never terminates.
                    carStore.invokeListeners(clientModels) {
                        // One Unit and then completion. If the store called back a second time,
                        // the emitter would already be disposed and both calls would be ignored.
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    // Catches only what the store call throws before returning on this thread, and
                    // delivers it through the emitter's onError. If the store runs the callback
                    // later on another thread, a throw there is outside this try.
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Creates a car from both its descriptive text and its drivetrain and tire numbers through the
     * store's saveCar, and emits the CarModel the store hands back.
     */
    override fun createFullCar(
        brandName: String?,
        carName: String,
        engineName: String?,
        remoteId: Int?,
        vehicleBrandId: Int?,
        brandLogoBase64: String?,
        modelName: String?,
        vin: String?,
        registrationNumber: String?,
        gearNo: Int,
        gearRatio: Float,
        transmission: Int,
        tireAspectRatio: Int,
        rimDiameter: Float,
        tireWidth: Int,
        mass: Int
    ): sp<CarModel> {
        return onAssembleObservable(object : Observable<CarModel> {
            override fun subscribe(observer: ObservableObserver<CarModel>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<CarModel> {
                    // Same emitter as in saveCars, with CarModel as the element type; this copy is
                    // independent, so an edit to the saveCars copy does not reach it.
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: CarModel) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Arguments are positional and in a different order from this method's
                    // parameters, starting with brandLogoBase64 and moving carName to the middle.
                    // Several are String? or Int, so a swapped pair still compiles; match each one
                    // against the store's parameter list when editing.
                    carStore.saveCar(
                        brandLogoBase64,
                        brandName,
                        engineName,
                        gearNo,
                        gearRatio,
                        mass,
                        modelName,
                        carName,
                        registrationNumber,
                        remoteId,
                        transmission,
                        vehicleBrandId,
                        vin,
                        tireAspectRatio,
                        rimDiameter,
                        tireWidth
                    ) { carModel ->
                        emitter.onNext(carModel)
                        // Completes right after the single car is emitted, so a subscriber waiting
                        // for onComplete has already received the saved model.
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Hands a whole CarGetResponseModel to the store's syncCars and signals completion with a
     * single Unit.
     */
    override fun saveCarResponse(cars: CarGetResponseModel): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Here cars is this method's parameter, which shadows the class field of the
                    // same name; the shared car stream is not touched.
                    carStore.syncCars(cars) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Forwards the measurement list unchanged to the store's saveMeasurements. An empty list is
     * passed through like any other, with no check at this level.
     */
    override fun saveMeasurements(measurements: List<MeasurementsGetDataModel>): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Only the store's callback ends this observable, so its timing decides when
                    // subscribers see Unit and completion.
                    carStore.saveMeasurements(measurements) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Saves only the text fields of a car and the brand id, keyed by id, through the store's
     * saveCarFields, and emits the resulting CarModel. Null text arguments are passed on as they
     * are.
     */
    override fun createTextCar(
        id: Int,
        name: String?,
        brandName: String?,
        brandLogoBase64: String?,
        modelName: String?,
        engineName: String?,
        registrationNumber: String?,
        vehicleBrandId: Int?,
        vin: String?
    ): sp<CarModel> {
        return onAssembleObservable(object : Observable<CarModel> {
            override fun subscribe(observer: ObservableObserver<CarModel>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<CarModel> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: CarModel) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Arguments go in the same order as this method's parameters, so adding a
                    // field means keeping both lists in step.
                    carStore.saveCarFields(
                        id,
                        name,
                        brandName,
                        brandLogoBase64,
                        modelName,
                        engineName,
                        registrationNumber,
                        vehicleBrandId,
                        vin
                    ) { carModel ->
                        emitter.onNext(carModel)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Counterpart to createTextCar for the numeric specs, keyed by remoteId rather than a local
     * id, through the store's updateCarSpecs.
     */
    override fun createNumericCar(
        remoteId: Int,
        gearNo: Int,
        gearRatio: Float,
        mass: Int,
        transmission: Int,
        tireAspectRatio: Int,
        rimDiameter: Float,
        tireWidth: Int
    ): sp<CarModel> {
        return onAssembleObservable(object : Observable<CarModel> {
            override fun subscribe(observer: ObservableObserver<CarModel>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<CarModel> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: CarModel) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Same order as the parameters here; gearRatio and rimDiameter are the only
                    // Float values, and the rest are Int, so a swap among the Int arguments would
                    // still compile.
                    carStore.updateCarSpecs(
                        remoteId,
                        gearNo,
                        gearRatio,
                        mass,
                        transmission,
                        tireAspectRatio,
                        rimDiameter,
                        tireWidth
                    ) { carModel ->
                        emitter.onNext(carModel)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Passes both indices to the store's setCarState and emits Unit once the store confirms.
     * Neither index is range-checked at this level.
     */
    override fun moveCar(fromIndex: Int, toIndex: Int): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Equal indices are passed through as well; whatever the store does with them,
                    // this observable still emits Unit and completes when it calls back.
                    carStore.setCarState(fromIndex, toIndex) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Emits the Boolean the store's loadRange reports for the local and remote id pair, then
     * completes.
     */
    override fun hasCar(localId: Int, remoteId: Int): sp<Boolean> =
        onAssembleObservable(object : Observable<Boolean> {
            override fun subscribe(observer: ObservableObserver<Boolean>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Boolean> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Boolean) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // The exists flag goes straight to the subscriber; false is a normal result
                    // and does not lead to onError.
                    carStore.loadRange(localId, remoteId) { exists ->
                        emitter.onNext(exists)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })

    /**
     * Despite the name, the store call made is deleteCar with the given model; the emitted Unit
     * only signals that the store called back.
     */
    override fun saveCar(car: CarModel): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // The whole CarModel is handed over, so which of its ids the store uses is
                    // decided by the store.
                    carStore.deleteCar(car) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Runs the store's searchCars with the query and both flags, any of which may be null, and
     * emits the matching list once.
     */
    override fun findCars(
        query: String?,
        includeDeleted: Boolean?,
        onlyLocal: Boolean?
    ): sp<List<CarModel>> {
        return onAssembleObservable(object : Observable<List<CarModel>> {
            override fun subscribe(observer: ObservableObserver<List<CarModel>>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<List<CarModel>> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: List<CarModel>) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // An empty result is emitted as an empty list followed by completion, so
                    // subscribers always get exactly one value on success.
                    carStore.searchCars(query, includeDeleted, onlyLocal) { carModels ->
                        emitter.onNext(carModels)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Looks up a single car by hint and descriptive fields through the store's findCar and always
     * emits an Optional, even when nothing matches.
     */
    override fun searchCars(
        carIdHint: Int?,
        engineName: String?,
        carName: String?,
        brandName: String?,
        brandId: Int?,
        modelName: String?
    ): sp<Optional<CarModel>> {
        return onAssembleObservable(object : Observable<Optional<CarModel>> {
            override fun subscribe(observer: ObservableObserver<Optional<CarModel>>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Optional<CarModel>> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Optional<CarModel>) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Positional order differs from this method's parameters: brandName and
                    // brandId come before modelName, engineName and carName. Several are String?,
                    // so a reordering mistake would still compile.
                    carStore.findCar(
                        carIdHint,
                        brandName,
                        brandId,
                        modelName,
                        engineName,
                        carName
                    ) {
                        // ofNullable turns a missing car into an Optional value, so the no-match
                        // case still yields one onNext before onComplete.
                        emitter.onNext(optionalFactory.ofNullable(it))
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Loads one car by local id through the store's loadCar and emits it wrapped in an Optional.
     */
    override fun getCar(localId: Int): sp<Optional<CarModel>> {
        return onAssembleObservable(object : Observable<Optional<CarModel>> {
            override fun subscribe(observer: ObservableObserver<Optional<CarModel>>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Optional<CarModel>> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Optional<CarModel>) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // A missing car comes back through the same callback and is wrapped in the
                    // next line, so an unknown id completes normally rather than with an error.
                    carStore.loadCar(localId) { car ->
                        emitter.onNext(optionalFactory.ofNullable(car))
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Emits the count the store's loadCarCount reports and completes; a zero count is delivered
     * like any other value.
     */
    override fun countCars(): sp<Int> {
        return onAssembleObservable(object : Observable<Int> {
            override fun subscribe(observer: ObservableObserver<Int>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Int> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Int) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // The count is forwarded exactly as the store supplies it.
                    carStore.loadCarCount {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    /**
     * Passes the engineOn flag to the store's setEngineOn and emits Unit once the store confirms.
     */
    override fun clearObservable(engineOn: Boolean): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<Unit>) {
                // Disposes itself before passing a terminal event on to the observer.
                val emitter = object : ro(), sr<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }

                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val disposable = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                disposable?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // The flag goes to the store unchanged; this observable only reports that the
                    // store's callback ran.
                    carStore.setEngineOn(engineOn) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }
}
