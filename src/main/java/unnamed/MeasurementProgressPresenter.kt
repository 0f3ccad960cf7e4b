/*
 * Runs a paged sync of cars, measurements and performances and reports progress as a percentage
 * from 0 to 100. loadFlow clears the three stores in order, then resets the progress relay and the
 * cached pages. It loads car pages and, only after the last car page, runs the measurement and
 * performance loads side by side. Each saved page pushes a value into progressState, which feeds
 * both progressFlow and completionFlow. The cached pages let each parallel step include the
 * other's latest page in its percentage.
 */
package unnamed
import com.badoo.reaktive.observable.doOnBeforeNext as doOnNext

import com.welvevia.dynoroad.core.utils.isPresent
import com.welvevia.dynoroad.core.utils.isEmpty
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.share
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.CarGetResponseModel
import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.rest.models.PerformancesGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.badoo.reaktive.observable.observableOf as valueObservable
import kotlin.math.max
import kotlin.math.roundToInt

class MeasurementProgressPresenter(
    mCarStoreFacade: CarDataSource,
    mCarsServiceFacade: CarsRepository,
    mMeasurementResultStoreFacade: MeasurementRepository,
    mMeasurementServiceFacade: MeasurementsApi2,
    mOptionalFactory: OptionalFactory,
    mPerformanceResultStoreFacade: PerformanceStore,
    mPerformanceServiceFacade: PerformancesApi2
) {
    private val carStore = mCarStoreFacade
    private val carsService = mCarsServiceFacade
    private val measurementResultStore = mMeasurementResultStoreFacade
    private val measurementService = mMeasurementServiceFacade
    private val optionalFactory = mOptionalFactory
    private val performanceResultStore = mPerformanceResultStoreFacade
    private val performanceService = mPerformanceServiceFacade

    /**
     * Holds the current percentage, or empty when none is known; it starts empty and goes back to
     * empty at the start of each load.
     */
    private val progressState: Relay<Optional<Int>> = this.optionalFactory.let { Relays.createDefault(it.empty()) }

    /**
     * Last response seen from each paged source, read by the other step's progress calculation;
     * null before the first response and after each reset.
     */
    private var measurements: MeasurementsGetResponseModel? = null
    private var performances: PerformancesGetResponseModel? = null

    /**
     * Nothing runs until this is subscribed, and all three stores are cleared before any network
     * step starts.
     */
    val loadFlow: Observable<Unit> = this.createCarLoadFlow()
        .doOnNext { event: Unit ->
            this.progressState.accept(this.optionalFactory.empty())
            this.measurements = null
            this.performances = null
        }
        .flatMap { _: Unit -> this.createCarsStep() }
        .flatMap {
            // combineLatest emits only after both steps have emitted, so this passes Unit once
            // measurements and performances have each reached their last page or had an empty
            // response.
            combineLatest(
                this.createMeasurementsStep(),
                this.createPerformancesStep()
            ) { _: Unit, _: Unit -> }
        }

    /**
     * Passes only empty values, which the relay holds at creation and after each reset at load
     * start.
     */
    val completionFlow: Observable<Unit> = this.progressState
        .filter { optionalProgress -> optionalProgress.isEmpty }
        .mapToUnit()

    val progressFlow: Observable<Int> = this.progressState
        .filter { optionalProgress -> optionalProgress.isPresent }
        .map { optionalProgress -> optionalProgress.get() }
        .share()

    /**
     * Each clear starts only when the previous one emits, so the order is measurements, then
     * performances, then cars.
     */
    private fun createCarLoadFlow(): Observable<Unit> = this.measurementResultStore.clearObservable(true)
        .flatMap { this.performanceResultStore.clearObservable(true) }
        .flatMap { this.carStore.clearObservable(true) }

    private fun createCarsStep(): Observable<Unit> = this.carsService.getCars()
        .flatMap {
            // Each present page is saved, reported as car progress, then saved again; only the
            // page whose currentPage equals lastPage lets the chain go on.
            it.mapOrElse({ carResponse ->
                this.carStore.saveCarResponse(carResponse)
                    .doOnNext { this.progressState.accept(this.optionalFactory.of(this.calcCarProgress(carResponse))) }
                    .flatMap { this.carStore.saveCarResponse(carResponse) }
                    .filter { carResponse.currentPage == carResponse.lastPage }
                    .mapToUnit()
            }, {
                // An empty response counts as done and lets the chain continue at once.
                valueObservable(Unit)
            })
        }

    private fun createMeasurementsStep(): Observable<Unit> = this.measurementService.getMeasurements()
        .doOnNext { this.measurements = it.getOrNull() }
        .flatMap {
            it.mapOrElse({ measurementResponse ->
                this.measurementResultStore.saveMeasurementsResponse(measurementResponse)
                    .doOnNext { this.progressState.accept(
                        this.optionalFactory.of(this.calcTotalProgress(measurementResponse, this.performances))
                    ) }
                    .flatMap { this.carStore.saveMeasurements(measurementResponse.data) }
                    .filter { measurementResponse.currentPage == measurementResponse.lastPage }
                    .mapToUnit()
            }, {
                valueObservable(Unit)
            })
        }

    private fun createPerformancesStep(): Observable<Unit> = this.performanceService.getPerformances()
        .doOnNext { this.performances = it.getOrNull() }
        .flatMap {
            it.mapOrElse({ performanceResponse ->
                this.performanceResultStore.savePerformancesResponse(performanceResponse)
                    .doOnNext {
                        this.progressState.accept(
                            this.optionalFactory.of(this.calcTotalProgress(this.measurements, performanceResponse))
                        )
                    }
                    .filter { performanceResponse.currentPage == performanceResponse.lastPage }
                    .mapToUnit()
            }, {
                valueObservable(Unit)
            })
        }

    private fun calcCarProgress(model: CarGetResponseModel): Int {
        // The car step spans 0 to 40: page 2 of 5 gives 2 × 40 / 5 = 16, and max keeps a lastPage
        // of 0 from dividing by zero.
        return (model.currentPage * CAR_STEP_PROGRESS.toFloat() / max(1, model.lastPage)).roundToInt()
    }

    // The finished car step counts fully; measurements and performances add their page share.
    private fun calcTotalProgress(
        measurementsModel: MeasurementsGetResponseModel?,
        performancesModel: PerformancesGetResponseModel?
    ): Int {
        // Measurements page 3 of 4 gives 30, plus 40 makes 70; performances page 1 of 2 adds 10
        // for 80; both on last pages give 100, and a null model adds 0.
        val firstStepMeasurements = if(measurementsModel != null) {
            (measurementsModel.currentPage * FIRST_STEP_PROGRESS.toFloat() / max(1, measurementsModel.lastPage)).roundToInt()
        }
        else {
            0
        }
        val firstStep = firstStepMeasurements + CAR_STEP_PROGRESS
        val lastStep = if(performancesModel != null) {
            (performancesModel.currentPage * LAST_STEP_PROGRESS.toFloat() / max(1, performancesModel.lastPage)).roundToInt()
        }
        else {
            0
        }
        return firstStep + lastStep
    }

    /**
     * The three weights add up to 100.
     */
    private companion object {
        const val CAR_STEP_PROGRESS: Int = 40
        const val FIRST_STEP_PROGRESS: Int = 40
        const val LAST_STEP_PROGRESS: Int = 20
    }
}
