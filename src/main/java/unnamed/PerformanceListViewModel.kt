/*
 * Builds the observable state for a list of performance results belonging to one car. Setters push
 * into two BehaviorSubjects, one for the optional car and one for the highlighted results, while
 * deletions go to the repository and come back on its results stream. The car's results are
 * reloaded, filtered, and combined with measurement settings and the highlighted set to produce
 * PerformanceDetails rows. Shared streams use replay(1).refCount(), so later subscribers get the
 * latest value and the upstream subscription is shared while any subscriber remains.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.observable.Observable as sp

class PerformanceListViewModel(
    measurementSettingsStoreFacade: MeasurementSettingsStoreFacade,
    private val mOptionalFactory: OptionalFactory,
    private val mPerformanceDeletionFlow: PerformanceResultRepository,
    performanceModelTranslator: PerformanceItemFactory,
    private val mPerformanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers
) {

    /**
     * Starts as an empty Optional, so the first load queries with a null id until setCarModel is
     * called.
     */
    private val carModelSubject  = BehaviorSubject<Optional<CarModel>>(mOptionalFactory.empty())
    private val performancesSubject = BehaviorSubject<List<PerformanceResultModel>>(emptyList<PerformanceResultModel>())

    fun setCarModel(carModel: CarModel?) {
        carModelSubject.onNext(mOptionalFactory.ofNullable(carModel))
    }

    fun selectPerformance(performance: PerformanceResultModel) {
        // Replaces the whole highlight list, so any earlier highlights are dropped.
        performancesSubject.onNext(listOf(performance))
    }

    fun addPerformance(performance: PerformanceResultModel) {
        // List.plus does not check for duplicates, so adding the same result twice stores it
        // twice; highlightedPerformances compares lists as sets, so that duplicate does not cause
        // a re-emit.
        performancesSubject.onNext(performancesSubject.value.plus(performance))
    }

    fun unselectPerformance(performance: PerformanceResultModel) {
        // List.minus removes every element equal to the given result and leaves the list unchanged
        // if none matches.
        performancesSubject.onNext(performancesSubject.value.minus(performance))
    }

    fun deletePerformance(performanceResult: PerformanceResultModel) {
        mPerformanceDeletionFlow.submitResult(performanceResult)
    }

    /**
     * Replays the last deletion to each new subscriber, so performancesForCarModel and
     * deletionEvents share one upstream subscription.
     */
    private val deletions: Observable<Unit> = mPerformanceDeletionFlow.results.replay(1).refCount()

    /**
     * Emits only when the set of highlighted results changes; for example, going from [a, b] to
     * [b, a] or to [a, b, a] is suppressed.
     */
    private val highlightedPerformances: Observable<List<PerformanceResultModel>> = performancesSubject.distinctUntilChanged { someHighlightedPerformances: List<PerformanceResultModel>,
                                            otherHighlightedPerformances: List<PerformanceResultModel> ->
                    someHighlightedPerformances.toSet() == otherHighlightedPerformances.toSet()
                }.replay(1).refCount()

    /**
     * Reloads the results of the selected car at start, after each deletion and whenever the store changes.
     * Only results the translator can convert are kept.
     */
    private val performancesForCarModel: Observable<List<PerformanceResultModel>> = merge(
                                        RxUtils.just(Unit),
                                        deletions,
                                        mPerformanceResultStoreFacade.getAllPerformances().observeOn(schedulers.io).distinctUntilChanged()
                                    ).observeOn(schedulers.computation).switchMap { carModelSubject }.switchMap { optionalCarModel: Optional<CarModel> ->
                            mPerformanceResultStoreFacade.getPerformancesById(optionalCarModel.getOrNull()?.id)
                        }.map { resultModels: List<PerformanceResultModel> ->
                        resultModels.filter { performanceModelTranslator.create(it) != null }
                    }.distinctUntilChanged().replay(1).refCount()

    /**
     * Fires each time the filtered results for the car are empty; because of the upstream
     * distinctUntilChanged, consecutive empty lists produce only one signal.
     */
    val emptyPerformancesSignal: sp<Unit> = RxUtils.toUnit(
            performancesForCarModel.filter { resultModels: List<PerformanceResultModel> -> resultModels.isEmpty() }
    )

    /**
     * combineLatest emits only after both sides have a value. Empty result lists never reach it,
     * and a change in settings rebuilds the rows. The selected flag uses equality through
     * contains; for example, results [a, b, c] with highlighted [b] give selected false, true,
     * false.
     */
    val performanceDetails: sp<List<PerformanceDetails>> =
            combineLatest(
                    highlightedPerformances,
                    performancesForCarModel.filter { resultModels: List<PerformanceResultModel> ->
                            resultModels.isNotEmpty()
                        }.switchMap { resultModels: List<PerformanceResultModel> ->
                        measurementSettingsStoreFacade.getSettings().map { measurementSettingsModel: MeasurementSettingsModel ->
                            PerformancesContext(measurementSettingsModel, resultModels)
                        }
                    }
                ) { performancesToHighlight: List<PerformanceResultModel>, performancesContext: PerformancesContext ->
                    performancesContext.performanceResults
                            .map { performanceResultModel ->
                                PerformanceDetails(
                                    PerformanceResultWithSettings(performancesContext.measurementSettings, performanceResultModel),
                                    performancesToHighlight.contains(performanceResultModel)
                                )
                            }
                }.distinctUntilChanged()

    val performanceDeletionEvents: sp<Unit> = mPerformanceDeletionFlow.unflaggedOutput

    /**
     * Shares the replayed deletions stream, so a subscriber that arrives after a deletion
     * immediately receives that last event.
     */
    val deletionEvents: sp<Unit> = deletions

    /**
     * Used to put together settings and their associated perf results.
     */
    private data class PerformancesContext(
            val measurementSettings: MeasurementSettingsModel,
            val performanceResults: List<PerformanceResultModel>
    )

    /**
     * Bundles a [PerformanceResultWithSettings] with whether it is selected.
     */
    data class PerformanceDetails (
            val performanceResultWithSettings: PerformanceResultWithSettings,
            val selected: Boolean
    )

    /**
     * Pairs one result with the settings it should be shown with; data-class equality covers both
     * fields, so a change in settings makes otherwise identical rows unequal.
     */
    data class PerformanceResultWithSettings (
            val measurementSettings: MeasurementSettingsModel,
            private val performanceResult: PerformanceResultModel
    ) {
        /**
         * Gives read-only access to the result, which is kept private in the constructor.
         */
        val resultModel get() = performanceResult
    }
}
