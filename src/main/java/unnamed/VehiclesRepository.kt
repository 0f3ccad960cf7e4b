package unnamed

import com.badoo.reaktive.observable.ObservableObserver as Observer2
import com.badoo.reaktive.disposable.SerialDisposable as DisposableReference
import com.badoo.reaktive.base.ErrorCallback as ErrorHandler
import com.badoo.reaktive.observable.observableUnsafe
import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandsResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesEnginesResponseModel
import com.welvevia.dynoroad.core.rest.models.VehiclesModelsResponseModel
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter

/**
 * Wraps VehicleDataManager's callback-style calls as Observable streams. Each subscription runs
 * the store call once, and each store callback becomes one value followed by completion.
 */
class VehiclesRepository(private val mVehiclesStore: VehicleDataManager) {

    fun loadBrands(): Observable<List<VehicleBrandModel>> {
        return mVehiclesStore::loadBrands.asyncObservable()
    }

    fun clear(): Observable<Unit> {
        return mVehiclesStore::clearAll.asyncCompletable()
    }

    fun saveVehicleModels(vehicleModels: List<VehicleBrandModel>): Observable<Unit> {
        // observableUnsafe runs this lambda once for each subscriber and adds no wrapping of its
        // own. The lambda therefore calls onSubscribe itself, and the subscriber object guards the
        // terminal events.
        return observableUnsafe<Unit> { observer ->
            val subscriber = VehicleModelsSaveSubscriber<Unit>(observer)
            // onSubscribe runs before the store call, so the downstream already holds the
            // subscriber as its disposable. If the downstream disposes it before the callback
            // fires, the later onNext and onComplete calls do nothing.
            observer.onSubscribe(subscriber as Disposable)
            try {
                // The subscriber implements ObservableEmitter itself, so this cast only narrows
                // the type. The callback emits through it rather than straight to the observer,
                // which keeps the isDisposed check in the path.
                val emitter = subscriber as ObservableEmitter<Unit>
                // The whole list goes to replaceBrands as given, and an empty list is passed on
                // unchanged. When the callback fires, the stream yields one Unit and then
                // completes.
                mVehiclesStore.replaceBrands(vehicleModels) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                // Only a throw out of replaceBrands, or out of its callback when that callback
                // runs on this thread, reaches this catch. The error is passed to
                // handleReaktiveError with the subscriber's onError as the handler.
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Same shape as saveVehicleModels, with its own subscriber class and the store's
     * replaceEngines in place of replaceBrands.
     */
    fun saveEngines(engineModels: List<VehicleEngineModel>): Observable<Unit> {
        return observableUnsafe<Unit> { observer ->
            val subscriber = EnginesSaveSubscriber<Unit>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<Unit>
                // The callback takes no argument, so a single Unit is all the caller learns about
                // the outcome.
                mVehiclesStore.replaceEngines(engineModels) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                // If replaceEngines throws before calling back, the subscriber is still live and
                // the error reaches the observer. If it throws after calling back, onComplete has
                // already disposed the subscriber, and onError drops the error.
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Same shape as saveEngines, but it passes the list to the store's replaceModels.
     */
    fun saveModels(modelModels: List<VehicleModel>): Observable<Unit> {
        return observableUnsafe<Unit> { observer ->
            val subscriber = ModelsSaveSubscriber<Unit>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<Unit>
                // One call to this callback gives exactly one Unit and one completion. A second
                // call finds the subscriber disposed and emits nothing.
                mVehiclesStore.replaceModels(modelModels) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Unlike the other save methods, the store's callback here yields a list, and that list is the
     * single value emitted.
     */
    fun saveBrands(brands: VehiclesBrandsResponseModel): Observable<List<VehicleBrandModel>> {
        return observableUnsafe<List<VehicleBrandModel>> { observer ->
            val subscriber = BrandsSubscriber<List<VehicleBrandModel>>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<List<VehicleBrandModel>>
                // brands is the raw response model. The List<VehicleBrandModel> that is emitted
                // comes only from what storeBrandsResponse hands to the callback.
                mVehiclesStore.storeBrandsResponse(brands) { savedBrands ->
                    emitter.onNext(savedBrands)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                // A throw before the callback ends the stream with an error and no value.
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * brandId and brandName are passed to storeEnginesResponse untouched, and nothing here checks
     * them against each other.
     */
    fun saveEnginesForBrand(
        brandId: Int,
        brandName: String,
        engines: VehiclesEnginesResponseModel
    ): Observable<Unit> {
        return observableUnsafe<Unit> { observer ->
            val subscriber = EnginesInsertSubscriber<Unit>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<Unit>
                // The engines response is stored as one call. The caller gets only Unit, not the
                // stored rows.
                mVehiclesStore.storeEnginesResponse(brandId, brandName, engines) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Mirrors saveEnginesForBrand, with models and the store's storeModelsResponse.
     */
    fun saveModelsForBrand(
        brandId: Int,
        brandName: String,
        models: VehiclesModelsResponseModel
    ): Observable<Unit> {
        return observableUnsafe<Unit> { observer ->
            val subscriber = ModelsInsertSubscriber<Unit>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<Unit>
                // Completion is tied to this callback alone. If the store never calls it, the
                // stream stays open until disposed.
                mVehiclesStore.storeModelsResponse(brandId, brandName, models) {
                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * brandId defaults to null, so a caller may search by input alone. The null is forwarded to
     * searchBrands as it is.
     */
    fun searchVehicleModels(
        input: String,
        brandId: Int? = null
    ): Observable<List<VehicleBrandModel>> {
        return observableUnsafe<List<VehicleBrandModel>> { observer ->
            val subscriber = ModelSearchSubscriber<List<VehicleBrandModel>>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<List<VehicleBrandModel>>
                // Each subscription runs a fresh search and emits one result list. Subscribing
                // again is the way to get results for the same input again.
                mVehiclesStore.searchBrands(input, brandId) { brands ->
                    emitter.onNext(brands)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * brandId has no default here, so callers pass null explicitly. Unlike in searchVehicleModels,
     * input comes last in the argument list.
     */
    fun searchEngines(
        brandName: String,
        brandId: Int?,
        input: String
    ): Observable<List<VehicleEngineModel>> {
        return observableUnsafe<List<VehicleEngineModel>> { observer ->
            val subscriber = EngineSearchSubscriber<List<VehicleEngineModel>>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<List<VehicleEngineModel>>
                // Whatever list searchEngines reports, including an empty one, is emitted once and
                // followed by completion.
                mVehiclesStore.searchEngines(brandName, brandId, input) { engines ->
                    emitter.onNext(engines)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Same argument order as searchEngines. Results go through ModelListSubscriber.
     */
    fun searchModels(
        brandName: String,
        brandId: Int?,
        input: String
    ): Observable<List<VehicleModel>> {
        return observableUnsafe<List<VehicleModel>> { observer ->
            val subscriber = ModelListSubscriber<List<VehicleModel>>(observer)
            observer.onSubscribe(subscriber as Disposable)
            try {
                val emitter = subscriber as ObservableEmitter<List<VehicleModel>>
                // The list from searchModels becomes the single emitted value.
                mVehiclesStore.searchModels(brandName, brandId, input) { models ->
                    emitter.onNext(models)
                    emitter.onComplete()
                }
            } catch (e: Throwable) {
                handleReaktiveError(e, (subscriber as ErrorHandler)::onError)
            }
        }
    }

    /**
     * Serves both as the Disposable given to the downstream and as the emitter the store callback
     * writes to. As a SerialDisposable it holds at most one extra resource, and its own disposed
     * state is what silences later events.
     */
    private class ModelSearchSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        /**
         * In SerialDisposable, set disposes the resource held before it. If this subscriber is
         * already disposed, the new resource is disposed straight away. No method in this
         * repository calls setDisposable.
         */
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            // Values that arrive after dispose or after a terminal event are dropped here.
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        /**
         * onComplete and onError share this teardown order, so at most one terminal event reaches
         * the observer.
         */
        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                // replace(null) takes out the held resource without disposing it, so it can be
                // disposed after the observer has been told.
                val disposable = replace(null)
                try {
                    // Marking this object disposed before notifying means any onNext, onComplete
                    // or onError that observer.onComplete triggers re-entrantly is ignored.
                    dispose()
                    observer.onComplete()
                } finally {
                    // The finally block disposes the detached resource even when
                    // observer.onComplete throws. The resource is null when setDisposable was
                    // never called.
                    disposable?.dispose()
                }
            }
        }

        /**
         * Trace: store callback gives onNext(list), then onComplete, then a late throw reaches
         * here. isDisposed is already true, so the error is not delivered.
         */
        override fun onError(error: Throwable) {
            val observer = observer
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

    /**
     * Same emitter logic as ModelSearchSubscriber. It carries the engine list from searchEngines.
     */
    private class EngineSearchSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            // After onComplete has run, isDisposed is true and any further engine list is
            // discarded.
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    // Disposing first, then notifying, keeps a re-entrant call from the observer
                    // from delivering a second terminal event.
                    dispose()
                    observer.onComplete()
                } finally {
                    disposable?.dispose()
                }
            }
        }

        override fun onError(error: Throwable) {
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    dispose()
                    // If observer.onError throws, the finally block below still disposes the
                    // detached resource before the exception propagates.
                    observer.onError(error)
                } finally {
                    disposable?.dispose()
                }
            }
        }
    }

    /**
     * Same emitter logic as ModelSearchSubscriber. It carries the model list from searchModels.
     */
    private class ModelListSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                // The detached value is whatever setDisposable stored last, and null if nothing
                // was stored.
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
            val observer = observer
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

    /**
     * Emitter behind saveVehicleModels. It delivers one Unit, then completion.
     */
    private class VehicleModelsSaveSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            // A replaceBrands callback that arrives after the downstream has disposed emits
            // nothing.
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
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
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    dispose()
                    // Reached from the catch in saveVehicleModels when replaceBrands throws before
                    // its callback.
                    observer.onError(error)
                } finally {
                    disposable?.dispose()
                }
            }
        }
    }

    /**
     * Emitter behind saveEngines. Its teardown is the same as in the other subscriber classes.
     */
    private class EnginesSaveSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    // Because this object is disposed before observer.onComplete runs, a Unit
                    // emitted from inside that observer call is dropped.
                    dispose()
                    observer.onComplete()
                } finally {
                    disposable?.dispose()
                }
            }
        }

        override fun onError(error: Throwable) {
            val observer = observer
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

    /**
     * Emitter behind saveModels.
     */
    private class ModelsSaveSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    // The same dispose-then-notify order as in ModelSearchSubscriber.onComplete.
                    dispose()
                    observer.onComplete()
                } finally {
                    disposable?.dispose()
                }
            }
        }

        override fun onError(error: Throwable) {
            val observer = observer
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

    /**
     * Emitter behind saveBrands. T is the list of saved brands rather than Unit.
     */
    private class BrandsSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                // The saved list goes to the observer as is, without being copied or filtered
                // here.
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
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
            val observer = observer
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

    /**
     * Emitter behind saveEnginesForBrand.
     */
    private class EnginesInsertSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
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
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    dispose()
                    // The observer sees this error only if neither onComplete nor onError has run
                    // before.
                    observer.onError(error)
                } finally {
                    disposable?.dispose()
                }
            }
        }
    }

    /**
     * Emitter behind saveModelsForBrand. It behaves like the other subscriber classes.
     */
    private class ModelsInsertSubscriber<T>(
        private val observer: Observer2<in T>
    ) : DisposableReference(), ObservableEmitter<T> {
        override fun setDisposable(resource: Disposable?) {
            set(resource)
        }

        override fun onNext(value: T) {
            if (!isDisposed) {
                observer.onNext(value)
            }
        }

        override fun onComplete() {
            val observer = observer
            if (!isDisposed) {
                val disposable = replace(null)
                try {
                    dispose()
                    observer.onComplete()
                } finally {
                    // Runs whether or not observer.onComplete throws, so the held resource is
                    // disposed once the stream has ended.
                    disposable?.dispose()
                }
            }
        }

        override fun onError(error: Throwable) {
            val observer = observer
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
}
