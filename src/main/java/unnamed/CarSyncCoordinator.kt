/*
 * Uploads locally stored cars, then their measurement results, then their performance results
 * through the service facades, and reports one outcome per run as a shared Rx stream. Each
 * emission of the reset flow starts a run. Whether the run syncs or yields Skipped depends on the
 * latest value in disconnectedSubject, which a listener on the connectivity observer feeds while
 * the stream has subscribers. Each stage folds its per-item results into a StepSyncResult. The car
 * stage's lists of unsynced and rejected cars are carried forward so later stages can skip or
 * reject results belonging to those cars. The final StepSyncResult is mapped to a SyncOutcome, and
 * results exposes only Uploaded and SomeResultsRejected.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.utils.mapTo
import pl.zalroto.dynoroad.utils.toRx3

/**
 * The collaborators are used only inside the stream built in init, so nothing is loaded or
 * uploaded until results is subscribed; resetResultsFlow is read once in init and not kept as a
 * field.
 */
class CarSyncCoordinator(
    private val carModelTranslator: DriveSystemTranslatorHolder,
    private val carStoreFacade: CarModelsFacade,
    private val carsServiceFacade: CarCreateFacade,
    private val disconnectedMonitor: ConnectivityObserver,
    private val frontendPerformanceResultModelTranslator: PerformanceItemFactory,
    private val measurementResultModelTranslator: MeasurementRequestMapper,
    private val measurementResultStoreFacade: MeasurementResultRx,
    private val measurementServiceFacade: MeasurementsCreateFacade,
    private val performanceResultStoreFacade: PerformanceResultRx,
    private val performanceServiceFacade: PerformancesCreateFacade,
    resetResultsFlow: ConnectivitySyncController,
    private val servicePerformanceResultModelTranslator: PerformanceRequestMapper
) {

    /**
     * Outcome of one run; Skipped and NotUploaded are produced but filtered out of results.
     */
    sealed class SyncOutcome {
        object Uploaded : SyncOutcome()
        object Skipped : SyncOutcome()
        object NotUploaded : SyncOutcome()
        /**
         * Carries every rejection collected across all three stages, in the order the stages
         * produced them.
         */
        data class SomeResultsRejected(val resultsRejected: List<ResultRejected>) : SyncOutcome()
    }

    /**
     * Accumulator for one stage or for the run so far; only the car stage fills carsRejectedBySync
     * and carsNotSynced, and later stages read them to decide how to treat each result.
     */
    private data class StepSyncResult(
        val anyUploaded: Boolean,
        val carsRejectedBySync: List<CarModel> = emptyList(),
        val fatalFailures: List<ResultRejected> = emptyList(),
        val carsNotSynced: List<CarModel> = emptyList()
    )

    /**
     * nameMain is always a car's name; nameSub is the measurement or performance name, or null
     * when the car itself was rejected.
     */
    data class ResultRejected(val nameMain: String, val nameSub: String? = null)

    /**
     * Holds the listener registered on subscription so releaseDisconnectCallback can remove that
     * same instance.
     */
    private var disconnectCallback: ((Boolean) -> Unit)? = null
    /**
     * Starts as false so the !! on its value in init cannot fail; the value persists between
     * subscriptions, which is why releaseDisconnectCallback resets it.
     */
    private val disconnectedSubject = BehaviorSubject.createDefault(false)
    /**
     * Assigned in init; results is declared after init because initializers run in declaration
     * order and results needs this already set.
     */
    private val syncResultsStream: Observable<SyncOutcome>

    init {
        // A reset starts a sync unless disconnected; a disconnection reports a skipped sync
        syncResultsStream = Observable.merge(resetResultsFlow.results.map { !disconnectedSubject.value!! },
                disconnectedSubject.filter { it }.mapTo(false))
                .doOnSubscribe {
                    // Runs on each subscription to the shared upstream, which replay(1).refCount()
                    // limits to one at a time; the coordinator is wrapped in ParentObserver rather
                    // than captured, so the monitor holds it only weakly.
                    ParentObserver(this).also { callback -> disconnectCallback = callback }.let { callback -> disconnectedMonitor.addListener(callback) }
                }
                .toFlowable(BackpressureStrategy.DROP)
                .toObservable()
                .flatMap {
                    // true runs the full sync: cars, then measurements, then performances, each
                    // loaded only after the previous stage completes, so results updated by the
                    // car stage are read afterwards.
                    if (it) {
                        loadCars()
                                .flatMap { carModels ->
                                    syncCars(carModels)
                                }
                                .flatMap { result ->
                                    loadMeasurements().map {
                                        // The car-stage result is paired with the loaded list so
                                        // syncMeasurements can check each measurement against the
                                        // unsynced and rejected cars.
                                        Pair(result, it)
                                    }
                                }
                                .flatMap { (result, measurements) ->
                                    syncMeasurements(result, measurements)
                                            .map {
                                                // Merging keeps the car-stage lists intact, since
                                                // the measurement stage never fills
                                                // carsRejectedBySync or carsNotSynced, so
                                                // syncPerformances still sees them.
                                                mergeStepResults(result, it)
                                            }
                                }
                                .flatMap { result ->
                                    loadPerformances().map {
                                        Pair(result, it)
                                    }
                                }
                                .flatMap { (result, performances) ->
                                    syncPerformances(result, performances)
                                            .map {
                                                mergeStepResults(result, it)
                                            }
                                }
                                .map { stepSyncResult ->
                                    when {
                                        // Rejections take precedence: a run with two uploads and
                                        // one rejected car ends as SomeResultsRejected, not
                                        // Uploaded.
                                        stepSyncResult.fatalFailures.isNotEmpty() -> SyncOutcome.SomeResultsRejected(
                                                stepSyncResult.fatalFailures
                                        )
                                        stepSyncResult.anyUploaded -> SyncOutcome.Uploaded
                                        else -> SyncOutcome.NotUploaded
                                    }
                                }
                    } else {
                        // Skipped still lands in the replay cache, so a late subscriber to results
                        // gets nothing replayed after a skipped run.
                        Observable.just<SyncOutcome>(SyncOutcome.Skipped)
                    }
                }
                .doFinally(::releaseDisconnectCallback)
                .replay(1)
                .refCount()
    }

    /**
     * Subscribing here connects the shared stream and registers the connectivity listener;
     * outcomes that neither uploaded nor rejected anything are dropped.
     */
    val results: Observable<SyncOutcome> = syncResultsStream.filter { it is SyncOutcome.Uploaded || it is SyncOutcome.SomeResultsRejected }

    private fun loadCars() = carStoreFacade.fetchCarModels()

    /**
     * Each car is synced concurrently through flatMap, so the combined lists follow completion
     * order, not input order. isCarModelRangeValid is called with 1 before the request, 2 after
     * saving the returned id, -1 after a fatal failure and 0 after any other failure.
     */
    private fun syncCars(carModels: List<CarModel>): Observable<StepSyncResult> = Observable
            .fromIterable(carModels)
            .flatMap { carModel ->
                carStoreFacade.isCarModelRangeValid(carModel.localId!!, 1)
                        .flatMap {
                            // The reply destructures into an optional created model and a flag
                            // that selects the fatal branch when no model came back.
                            carsServiceFacade
                                    .createCar(carModelTranslator.toCarCreateRequest(carModel), false).toRx3()
                        }
                        .flatMap { result ->
                            val (resultModel, fatalFailure) = result
                            val carModelLocalId = carModel.localId!!

                            // On success the remote id is saved for the car and passed with the
                            // local id to both result stores; the boolean from
                            // isCarModelRangeValid with 2 becomes anyUploaded.
                            if (resultModel.isPresent()) {
                                val resultModelId = resultModel.get().id!!
                                carStoreFacade.saveCarModelRange(carModelLocalId, resultModelId)
                                        .flatMap { carStoreFacade.isCarModelRangeValid(carModelLocalId, 2) }
                                        .flatMap { measurementResultStoreFacade.updateResult(carModelLocalId, resultModelId).mapTo(it) }
                                        .flatMap { performanceResultStoreFacade.updateResult(carModelLocalId, resultModelId).mapTo(it) }
                                        .map { StepSyncResult(anyUploaded = it) }
                            } else if (fatalFailure) {
                                // A fatal failure marks the car as rejected, which makes every
                                // measurement and performance whose carId matches it be rejected
                                // later without being sent.
                                carStoreFacade.isCarModelRangeValid(carModelLocalId, -1)
                                        .mapTo(StepSyncResult(anyUploaded = false,
                                                carsRejectedBySync = listOf(carModel),
                                                fatalFailures = listOf(rejectCar(carModel))))
                            } else {
                                // Any other failure lists the car in carsNotSynced, so later
                                // stages leave its results in the store untouched.
                                carStoreFacade
                                        .isCarModelRangeValid(carModelLocalId, 0)
                                        .mapTo(StepSyncResult(anyUploaded = false,
                                                carsNotSynced = listOf(carModel)))
                            }
                        }
            }
            // Completes once every car has produced one step result
            .take(carModels.size.toLong())
            .toList()
            .toObservable()
            .collectStepResults()

    private fun loadMeasurements() = measurementResultStoreFacade.loadResults()

    /**
     * Results of cars in carsNotSynced are left alone, results of rejected cars are marked and
     * reported, and all others are uploaded. hasResult is called with 1 before the upload, 2 after
     * deletion, -1 on rejection and 0 on a non-fatal failure. Cars are matched by comparing
     * resolveId() with the measurement's carId.
     */
    private fun syncMeasurements(stepResult: StepSyncResult,
                                 measurements: List<MeasurementResultModel>): Observable<StepSyncResult> = Observable
            .fromIterable(measurements)
            .flatMap { measurementModel ->
                val syncedCarModelId = stepResult.carsNotSynced.firstOrNull { it.resolveId() == measurementModel.carId }
                val rejectedCarModelId = stepResult.carsRejectedBySync.firstOrNull { it.resolveId() == measurementModel.carId }
                val measurementModelLocalId = measurementModel.localId

                when {
                    // A match in carsNotSynced yields an empty result with no store or service
                    // calls.
                    syncedCarModelId != null -> Observable.just(StepSyncResult(anyUploaded = false))
                    rejectedCarModelId != null -> measurementResultStoreFacade
                            .hasResult(measurementModelLocalId!!, -1)
                            .map {
                                // The rejection pairs the car's name with the measurement's name.
                                StepSyncResult(anyUploaded = false,
                                        fatalFailures = listOf(rejectMeasurement(measurementModel, rejectedCarModelId)))
                            }
                    else -> measurementResultStoreFacade
                            .hasResult(measurementModelLocalId!!, 1)
                            .flatMap {
                                measurementServiceFacade
                                        .createMeasurements(measurementResultModelTranslator.createRequest(measurementModel), false).toRx3()
                                        .flatMap { result ->
                                            val (resultModel, fatalFailure) = result
                                            if (resultModel.isPresent()) {
                                                // The local entry and the returned id go to
                                                // deleteResult; anyUploaded then comes from the
                                                // boolean of hasResult with 2.
                                                val resultModelId = resultModel.get().id!!
                                                measurementResultStoreFacade
                                                        .deleteResult(measurementModelLocalId!!, resultModelId)
                                                        .flatMap { measurementResultStoreFacade.hasResult(measurementModelLocalId!!, 2) }
                                                        .map { StepSyncResult(anyUploaded = it) }
                                            } else if (fatalFailure) {
                                                // The car is looked up only to name the rejection;
                                                // if getCarModel finds nothing, the measurement is
                                                // still marked with -1 but no rejection is reported.
                                                measurementResultStoreFacade
                                                        .hasResult(measurementModelLocalId!!, -1)
                                                        .flatMap { carStoreFacade.getCarModel(measurementModel.carId!!) }
                                                        .map {
                                                            val fatalFailures = mutableListOf<ResultRejected>()

                                                            it.getOrNull()?.let { carModel -> fatalFailures += rejectMeasurement(measurementModel, carModel) }

                                                            StepSyncResult(anyUploaded = false, fatalFailures = fatalFailures)
                                                        }
                                            } else {
                                                measurementResultStoreFacade
                                                        .hasResult(measurementModelLocalId!!, 0)
                                                        .mapTo(StepSyncResult(anyUploaded = false))
                                            }
                                        }
                            }
                }
            }
            .take(measurements.size.toLong())
            .toList()
            .toObservable()
            .collectStepResults()

    private fun loadPerformances() = performanceResultStoreFacade.loadResults()

    /**
     * Mirrors syncMeasurements for performance results, except that rejections are named through
     * reportPerformanceRejection, which may add any number of entries per performance.
     */
    private fun syncPerformances(stepResult: StepSyncResult,
                                 performances: List<PerformanceResultModel>): Observable<StepSyncResult> = Observable
            .fromIterable(performances)
            .flatMap { performanceModel ->
                val syncedCarModelId = stepResult.carsNotSynced.firstOrNull { it.resolveId() == performanceModel.carId }
                val rejectedCarModelId = stepResult.carsRejectedBySync.firstOrNull { it.resolveId() == performanceModel.carId }
                val performanceModelLocalId = performanceModel.localId

                when {
                    syncedCarModelId != null -> Observable.just(StepSyncResult(anyUploaded = false))
                    rejectedCarModelId != null -> performanceResultStoreFacade
                            .hasResult(performanceModelLocalId!!, -1)
                            .map {
                                val fatalFailures = mutableListOf<ResultRejected>()
                                // Entries arrive through the callback into a local list that
                                // becomes this item's fatalFailures.
                                reportPerformanceRejection(performanceModel, rejectedCarModelId) { fatalFailures += it }
                                StepSyncResult(anyUploaded = false, fatalFailures = fatalFailures)
                            }
                    else -> performanceResultStoreFacade
                            .hasResult(performanceModelLocalId!!, 1)
                            .flatMap {
                                performanceServiceFacade
                                        .createPerformances(servicePerformanceResultModelTranslator.createRequest(performanceModel), false).toRx3()
                                        .flatMap { result ->
                                            val (resultModel, fatalFailure) = result
                                            if (resultModel.isPresent()) {
                                                val resultModelId = resultModel.get().id!!
                                                performanceResultStoreFacade
                                                        .deleteResult(performanceModelLocalId!!, resultModelId)
                                                        .flatMap { performanceResultStoreFacade.hasResult(performanceModelLocalId!!, 2) }
                                                        .map { StepSyncResult(anyUploaded = it) }
                                            } else if (fatalFailure) {
                                                // As with measurements, a car missing from
                                                // getCarModel means the performance is marked with
                                                // -1 but reported nowhere.
                                                performanceResultStoreFacade
                                                        .hasResult(performanceModelLocalId!!, -1)
                                                        .flatMap { carStoreFacade.getCarModel(performanceModel.carId) }
                                                        .map {
                                                            val fatalFailures = mutableListOf<ResultRejected>()

                                                            it.getOrNull()?.let { carModel -> reportPerformanceRejection(performanceModel, carModel) { fatalRejection -> fatalFailures += fatalRejection } }

                                                            StepSyncResult(anyUploaded = false, fatalFailures = fatalFailures)
                                                        }
                                            } else {
                                                performanceResultStoreFacade
                                                        .hasResult(performanceModelLocalId!!, 0)
                                                        .mapTo(StepSyncResult(anyUploaded = false))
                                            }
                                        }
                            }
                }
            }
            .take(performances.size.toLong())
            .toList()
            .toObservable()
            .collectStepResults()

    private fun rejectCar(carModel: CarModel) = ResultRejected(nameMain = carModel.name)

    private fun rejectMeasurement(measurement: MeasurementResultModel, carModel: CarModel) = ResultRejected(nameMain = carModel.name, nameSub = measurement.name)

    /**
     * Builds the frontend item and adds one ResultRejected per name announce passes to the
     * callback; callers read their list as soon as this returns, so only names passed before then
     * count. The !! turns a null from create into an error inside the stream.
     */
    private fun reportPerformanceRejection(performance: PerformanceResultModel,
                                           carModel: CarModel,
                                           callback: (ResultRejected) -> Unit) {
        frontendPerformanceResultModelTranslator
                .create(performance)!!
                .announce { performanceName -> callback(ResultRejected(nameMain = carModel.name, nameSub = performanceName)) }
    }

    /**
     * Folds a stage's per-item results; for example (true, -, -, -) and (false, [carA], [rejA], -)
     * give (true, [carA], [rejA], -). A stage with no items, such as no cars, folds to anyUploaded
     * false with empty lists.
     */
    private fun Observable<List<StepSyncResult>>.collectStepResults() = map { stepResults ->
        stepResults.reduceOrNull { accumulated, stepResult ->
            StepSyncResult(
                    anyUploaded = accumulated.anyUploaded || stepResult.anyUploaded,
                    carsRejectedBySync = accumulated.carsRejectedBySync + stepResult.carsRejectedBySync,
                    fatalFailures = accumulated.fatalFailures + stepResult.fatalFailures,
                    carsNotSynced = accumulated.carsNotSynced + stepResult.carsNotSynced
            )
        } ?: StepSyncResult(anyUploaded = false)
    }

    /**
     * Combines two results the same way as collectStepResults, with the first argument's list
     * entries first.
     */
    private fun mergeStepResults(stepSyncResult1: StepSyncResult, stepSyncResult2: StepSyncResult) = StepSyncResult(
            anyUploaded = stepSyncResult1.anyUploaded || stepSyncResult2.anyUploaded,
            carsRejectedBySync = stepSyncResult1.carsRejectedBySync + stepSyncResult2.carsRejectedBySync,
            fatalFailures = stepSyncResult1.fatalFailures + stepSyncResult2.fatalFailures,
            carsNotSynced = stepSyncResult1.carsNotSynced + stepSyncResult2.carsNotSynced
    )

    /**
     * Runs when the shared upstream ends or is disposed after its last subscriber leaves.
     * Resetting the subject to false lets the next subscription sync again, and this false passes
     * no filter, so it emits nothing.
     */
    private fun releaseDisconnectCallback() {
        disconnectCallback?.let(disconnectedMonitor::removeListener)
        disconnectCallback = null
        disconnectedSubject.onNext(false)
    }

    /**
     * Implements the listener function type so it can be handed to the connectivity observer
     * directly; the weak reference lets the coordinator be collected while still registered, after
     * which calls do nothing.
     */
    private class ParentObserver(parent: CarSyncCoordinator) : (Boolean) -> Unit {

        private var parentRef = WeakReference(parent)

        override fun invoke(connected: Boolean) = setConnected(connected)

        fun setConnected(connected: Boolean) {
            // The value goes into disconnectedSubject unchanged, so a true from the observer emits
            // Skipped and makes later resets skip until a false arrives.
            parentRef.get()?.disconnectedSubject?.onNext(connected)
        }

    }

}
