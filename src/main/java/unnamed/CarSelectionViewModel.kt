/*
 * Backs a car selection screen with Reaktive streams. UI calls push search text, sort choice,
 * refresh, selection, loading and deletion requests into relays. Public observables derive from
 * them the filtered car list with result counts, the chosen car or an error, cleanup data for a
 * car, and sync progress signals. Car selection first clears pending results, then pairs the car
 * with the device list. Sync status only flows after retrySubject fires, and only ParentListener
 * callbacks fire it; that listener is registered when the sync status stream is first subscribed.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.orNull
import com.badoo.reaktive.observable.doOnBeforeDispose as doOnDispose
import com.badoo.reaktive.observable.doOnBeforeSubscribe as doOnSubscribe
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.startWith
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.StringUtils
import com.welvevia.dynoroad.core.utils.WeakHolder

class CarSelectionViewModel(
    private val mAbort: AbortHandler,
    private val mCarDeletionFlow: CarDeletionFlows,
    carStoreFacade: CarDataSource,
    private val mHwStoreFacade: ItemRepository,
    measurementResultStoreFacade: MeasurementRepository,
    private val mOptionalFactory: OptionalFactory,
    private val mPendingMeasurementResultStoreFacade: PerformanceRepository,
    performanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers,
    tokenStoreFacade: TokenStoreFacade
) {

    // Registered while the sync status stream is subscribed.
    private var tokenListener: TokenStoreFacade.AvailabilityListener? = null
    /**
     * Each accept is one of the merged triggers that makes carDetailsStream query the car store
     * again.
     */
    private val refreshTrigger = EventRelays.create<Unit>()
    /**
     * Starts false; syncStatusStream combines it with the token client models.
     */
    private val loadingState = StateRelays.create<Boolean>(false)
    /**
     * Fed by selectCar; an empty Optional stands for no car and feeds carDataToCleanUpStream.
     */
    private val optionalCarSubject = EventRelays.create<Optional<CarModel>>()
    private val carSubject = EventRelays.create<CarModel>()
    /**
     * Starts as an empty string, so the list query can run before any typing, and an empty search
     * also adds the unattached results count.
     */
    private val searchInputSubject = StateRelays.create<String>("")
    /**
     * Has no initial option, and combineLatest waits for every source to emit, so the car list
     * depends on one of the sort methods being called.
     */
    private val sortOptionSubject = ReplayingRelays.create<SortOption>(1)
    /**
     * Each emission starts another subscription to resultsSyncStatusStream through flatMap;
     * earlier ones are not cancelled.
     */
    private val retrySubject = EventRelays.create<Unit>()

    /**
     * Common row type for the car list; both implementations return a results count from
     * getByDate.
     */
    interface CarItem {
        fun getAlphabetical(): Boolean

        fun getByDate(): Int

        fun getCarModel(): CarModel

        fun isSelected(): Boolean
    }

    /**
     * Each option sets exactly one flag and leaves the other null; both are passed unchanged to
     * findCars. For example, AZ sends alphabetical = true and byDate = null.
     */
    sealed class SortOption(
        val alphabetical: Boolean?,
        val byDate: Boolean?
    ) {
        data object Up : SortOption(
            byDate = true,
            alphabetical = null
        ) {
            override fun toString(): String {
                return "Up"
            }
        }

        data object Down : SortOption(
            byDate = false,
            alphabetical = null
        ) {
            override fun toString(): String {
                return "Down"
            }
        }

        data object AZ : SortOption(
            alphabetical = true,
            byDate = null
        ) {
            override fun toString(): String {
                return "AZ"
            }
        }

        data object ZA : SortOption(
            alphabetical = false,
            byDate = null
        ) {
            override fun toString(): String {
                return "ZA"
            }
        }
    }

    /**
     * Reaches the view model only through a WeakHolder. If getReference returns null, the
     * notification is dropped.
     */
    private class ParentListener(parent: CarSelectionViewModel) :
        TokenStoreFacade.AvailabilityListener {

        private val parent: WeakHolder<CarSelectionViewModel> = WeakHolder(parent)

        override fun onUsernameChanged(username: String) {
            this.notifyParent()
        }

        override fun onTokensCleared() {
            this.notifyParent()
        }

        /**
         * Both token callbacks funnel here, so either a username change or cleared tokens re-runs
         * the sync status computation.
         */
        private fun notifyParent() {
            val viewModel = this.parent.getReference()
            if (viewModel != null) {
                viewModel.retrySubject.accept(Unit)
            }
        }
    }

    /**
     * One real car row. Its count is the car's measurements plus performances, as summed in
     * carDetailsStream.
     */
    class CarDetails(
        private val carModel: CarModel,
        private val resultsCount: Int
    ) : CarItem {

        private var mIsSelected = false

        override fun getCarModel(): CarModel {
            return carModel
        }

        override fun getByDate(): Int {
            return resultsCount
        }

        /**
         * Returns the model's isComplete flag, not anything about its name.
         */
        override fun getAlphabetical(): Boolean {
            return getCarModel().isComplete
        }

        override fun isSelected(): Boolean {
            return mIsSelected
        }

        /**
         * Compares only carModel and resultsCount, not the selection flag. This lets
         * distinctUntilChanged in carDetailsStream skip a list whose cars and counts are
         * unchanged.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CarDetails

            if (carModel != other.carModel) return false
            if (resultsCount != other.resultsCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = carModel.hashCode()
            result = 31 * result + resultsCount
            return result
        }

        override fun toString(): String {
            return "CarDetails(carModel=$carModel, resultsCount=$resultsCount)"
        }
    }

    // Results that are not attached to any car; it has no car model of its own.
    class VirtualCarDetails(
        private val abort: AbortHandler,
        private val resultsCount: Int
    ) : CarItem {

        private var mIsSelected = false

        /**
         * isSelected returns this constant, so this row always reports itself as selected.
         */
        private val selected = true

        override fun getByDate(): Int {
            return resultsCount
        }

        override fun isSelected(): Boolean {
            return selected
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as VirtualCarDetails

            if (abort != other.abort) return false
            if (resultsCount != other.resultsCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = abort.hashCode()
            result = 31 * result + resultsCount
            return result
        }

        override fun toString(): String {
            return "VirtualCarDetails(mAbort=$abort, resultsCount=$resultsCount)"
        }

        override fun getAlphabetical(): Boolean {
            return mIsSelected
        }

        /**
         * abort is typed not to return, so this row never yields a model. Callers must check the
         * row type before asking for one.
         */
        override fun getCarModel(): CarModel {
            abort.abort("VirtualCarDetails::carModel!")
        }
    }

    /**
     * carModel is null when selectCar was given null. The measurements are then those looked up
     * with a null id.
     */
    class CarDataToCleanUp(
        val carModel: CarModel?,
        val measurementsToCleanUp: List<MeasurementResultModel>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CarDataToCleanUp) {
                return false
            }
            if (this.carModel != other.carModel) {
                return false
            }
            if (this.measurementsToCleanUp != other.measurementsToCleanUp) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A null car contributes 0, so two instances with null cars and equal lists hash
            // alike, matching equals.
            val result = if (this.carModel != null) this.carModel.hashCode() else 0
            return result * 31 + this.measurementsToCleanUp.hashCode()
        }

        override fun toString(): String {
            return ("CarDataToCleanUp(optionalCarModel=" + this.carModel + ", measurementsToCleanUp=" + this.measurementsToCleanUp
                    + ")")
        }
    }

    /**
     * mapOrElse turns an empty selection into a null id. Because of flatMap, each selection adds
     * an inner stream and earlier ones keep emitting.
     */
    val carDataToCleanUpStream: Observable<CarDataToCleanUp> =
        optionalCarSubject.flatMap { optionalCarModel ->
            measurementResultStoreFacade.getMeasurementsById(optionalCarModel.mapOrElse({ carModel -> carModel.resolveId() }, { null }))
                .map {
                    CarDataToCleanUp(
                        optionalCarModel.orNull(),
                        it
                    )
                }
        }

    /**
     * Shared and replaying the last deletion. It connects on the first subscriber, and both the
     * list merge and carDeletionSignal see the latest event.
     */
    private val carDeletionEvents = mCarDeletionFlow.deleteAction
        .replay(1)
        .autoConnect()

    /**
     * Duplicate car lists are dropped on the computation scheduler before results return to the UI
     * scheduler.
     */
    private val carsStream = carStoreFacade.getCars()
        .observeOn(schedulers.computation)
        .distinctUntilChanged()
        .observeOn(schedulers.ui)

    /**
     * RxUtils.just(Unit) makes the merged trigger emit at once, and search text is debounced by
     * 300 ms. Example: empty search, car A with 2 measurements and 1 performance, and 4 results
     * counted with a null car id. This yields [CarDetails(A, 3), VirtualCarDetails(4)]. Any
     * non-empty search uses 0 and so adds no virtual row.
     */
    val carDetailsStream: Observable<List<CarItem>> =
        combineLatest(
            searchInputSubject.debounce(300L, schedulers.ui),
            sortOptionSubject,
            merge(RxUtils.just(Unit), refreshTrigger, carDeletionEvents, carsStream)
        ) { searchBy, searchOption, _ -> searchBy to searchOption }
            .flatMap { (searchBy, searchOption) ->
                carStoreFacade.findCars(StringUtils.normalize(searchBy), searchOption.alphabetical, searchOption.byDate)
                    .map { carModels -> searchBy to carModels }
            }
            .flatMap { (searchBy, carModels) ->
                (if (searchBy.isEmpty()) measurementResultStoreFacade.countMeasurements(null) else RxUtils.just(0))
                    .map { count -> carModels to count }
            }
            .flatMap { (carModels, virtualResultsCount) ->
                RxUtils.combineAll(carModels) { carModel ->
                    measurementResultStoreFacade.countMeasurements(carModel.resolveId())
                        .flatMap { measurementsCount ->
                            performanceResultStoreFacade.countPerformances(carModel.resolveId())
                                .map { performancesCount -> CarDetails(carModel, measurementsCount + performancesCount) }
                        }
                }
                    .map { carDetails ->
                        if (virtualResultsCount != 0) {
                            // The virtual row is appended last, after the store-ordered cars.
                            carDetails + VirtualCarDetails(mAbort, virtualResultsCount)
                        } else {
                            carDetails
                        }
                    }
                    .distinctUntilChanged()
            }

    val carDeletionFlowSignal: Observable<Unit> = mCarDeletionFlow.resetAction

    val carDeletionSignal: Observable<Unit> = carDeletionEvents

    /**
     * The car is emitted only after clearPending results completes. switchMap drops the previous
     * device subscription when a new car arrives. An empty device list becomes the error text, and
     * any other list becomes an empty Optional. replay(1).autoConnect shares one pipeline between
     * the two public streams below.
     */
    private val carSelectionResult =
        carSubject
            .flatMap { carModel ->
                RxUtils.andThen(mPendingMeasurementResultStoreFacade.clearPendingResults(), carModel)
            }
            .switchMap { carModel ->
                mHwStoreFacade.getItemList().map { selectedDevices -> carModel to selectedDevices }
            }
            .map { (carModel, selectedDevices) ->
                carModel to mOptionalFactory.ofNullable(if (selectedDevices.isEmpty()) "No connected devices!" else null)
            }
            .replay(1)
            .autoConnect()

    /**
     * Emits the car only when devices were present.
     */
    val selectedCarStream: Observable<CarModel> =
        carSelectionResult
            .filter { (_, errorMessage) -> !errorMessage.isPresent() }
            .map { (carModel, _) -> carModel }

    /**
     * Emits only the error text of a selection made with no devices.
     */
    val errorMessageStream: Observable<String> =
        carSelectionResult
            .filter { (_, errorMessage) -> errorMessage.isPresent() }
            .map { (_, errorMessage) -> errorMessage.get() }

    /**
     * Unions the ids collected from cars, measurements and performances into one list with no
     * duplicates. For example, [0, 1], [1] and [] give two entries, 0 and 1. startWith(listOf(1))
     * emits a value that anySyncInProgress counts as in progress. That value comes before the
     * first real result, which waits for a 500 ms debounce.
     */
    private val resultsSyncStatusStream =
        combineLatest(
            carStoreFacade.getCars(),
            measurementResultStoreFacade.getAllMeasurements(),
            performanceResultStoreFacade.getAllPerformances()
        ) { cars, measurements, performances -> Triple(cars, measurements, performances) }
            .observeOn(schedulers.computation)
            .map { (cars, measurements, performances) ->
                (cars.collectIds().toSet()
                        + measurements.collectIds().toSet()
                        + performances.collectIds().toSet()).toSet().toList()
            }
            .observeOn(schedulers.ui)
            .debounce(500L, schedulers.ui)
            .startWith(RxUtils.just(listOf(1)))
            .distinctUntilChanged()

    /**
     * On subscribe, the listener is registered and remembered so that dispose can remove the same
     * instance. Each status list is paired with the latest loading flag and token models.
     * switchMap drops the pairing for the previous list.
     */
    private val syncStatusStream =
        retrySubject
            .flatMap { resultsSyncStatusStream }
            .doOnSubscribe {
                val listener = ParentListener(this@CarSelectionViewModel)
                tokenListener = listener
                tokenStoreFacade.addAvailabilityChangedListener(listener)
            }
            .switchMap { resultsSyncStatus ->
                combineLatest(loadingState, tokenStoreFacade.getClientModels()) { isLoading, optionalTokenModel ->
                    isLoading to optionalTokenModel
                }
                    .map { (isLoading, optionalTokenModel) ->
                        Triple(isLoading, optionalTokenModel, resultsSyncStatus)
                    }
            }
            .doOnDispose {
                val listener = tokenListener
                if (listener != null) {
                    tokenStoreFacade.removeAvailabilityChangedListener(listener)
                }
                tokenListener = null
            }
            .replay(1)
            .autoConnect()

    /**
     * Fires when loading is off or there is no token model.
     */
    val syncCompletedStream: Observable<Unit> =
        RxUtils.toUnit(
            syncStatusStream.filter { (isLoading, optionalTokenModel) -> !isLoading || optionalTokenModel.isEmpty() }
        )

    /**
     * Keeps only states where loading is on and a token model is present, shared and replayed to
     * both consumers below.
     */
    private val syncStateStream =
        syncStatusStream
            .filter { (isLoading, optionalTokenModel) -> isLoading && optionalTokenModel.isPresent() }
            .replay(1)
            .autoConnect()

    val syncRetryStream: Observable<Unit> = RxUtils.toUnit(syncStateStream)

    /**
     * True when no entry equals 1. For example, [0, 2] gives true and [1, 0] gives false.
     */
    private val syncPendingStream =
        syncStateStream
            .map { (_, _, resultsSyncStatus) -> !anySyncInProgress(resultsSyncStatus) }
            .replay(1)
            .autoConnect()

    /**
     * Emits for states mapped to true above.
     */
    val showProgressStream: Observable<Unit> = RxUtils.toUnit(syncPendingStream.filter { it })

    /**
     * Emits for states mapped to false above.
     */
    val hideProgressStream: Observable<Unit> = RxUtils.toUnit(syncPendingStream.filter { !it })

    /**
     * Null entries never match, and an empty list gives false.
     */
    private fun anySyncInProgress(list: List<Int?>): Boolean {
        return list.any { it == 1 }
    }

    /**
     * Starts the device check and pending-results clearing in carSelectionResult.
     */
    fun setCarModel(carModel: CarModel) {
        carSubject.accept(carModel)
    }

    fun showLoading() {
        loadingState.accept(true)
    }

    fun hideLoading() {
        loadingState.accept(false)
    }

    /**
     * Re-runs the car list query with the current search and sort.
     */
    fun refresh() {
        refreshTrigger.accept(Unit)
    }

    /**
     * Takes effect in the list after the 300 ms debounce.
     */
    fun setSearchInput(searchInput: String) {
        searchInputSubject.accept(searchInput)
    }

    fun sortAz() {
        sortOptionSubject.accept(SortOption.AZ)
    }

    fun sortZa() {
        sortOptionSubject.accept(SortOption.ZA)
    }

    fun sortDown() {
        sortOptionSubject.accept(SortOption.Down)
    }

    fun sortUp() {
        sortOptionSubject.accept(SortOption.Up)
    }

    /**
     * Null is wrapped as an empty Optional and produces cleanup data with a null car model.
     */
    fun selectCar(carModel: CarModel?) {
        optionalCarSubject.accept(mOptionalFactory.ofNullable(carModel))
    }

    /**
     * The outcome comes back through deleteAction, which feeds carDeletionSignal and refreshes the
     * car list.
     */
    fun deleteCar(carModel: CarModel?) {
        mCarDeletionFlow.selectCar(carModel)
    }
}
