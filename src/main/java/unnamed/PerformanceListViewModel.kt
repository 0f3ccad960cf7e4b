package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils

class PerformanceListViewModel(
    measurementSettingsStoreFacade: SettingsRepository,
    private val mOptionalFactory: OptionalFactory,
    private val mPerformanceDeletionFlow: PerformanceResultRepository,
    performanceModelTranslator: PerformanceItemFactory,
    private val mPerformanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers
) {

    private val carModelSubject  = vb.a<Optional<CarModel>>(mOptionalFactory.empty())
    private val performancesSubject = vb.a<List<PerformanceResultModel>>(emptyList<PerformanceResultModel>())

    fun setCarModel(carModel: CarModel?) {
        // A null car is stored as an empty Optional, and the reload then asks the store for
        // results with a null id.
        carModelSubject.a(mOptionalFactory.ofNullable(carModel))
    }

    fun selectPerformance(performance: PerformanceResultModel) {
        // Replaces the whole list, so any earlier highlighted results are dropped.
        performancesSubject.a(listOf(performance))
    }

    fun addPerformance(performance: PerformanceResultModel) {
        // plus returns a new list and appends even if the result is already present, so duplicates
        // are possible.
        performancesSubject.a(performancesSubject.f_().plus(performance))
    }

    fun deletePerformance(performanceResult: PerformanceResultModel) {
        // The list is not changed here; it reloads when the repository reports a completed
        // deletion.
        mPerformanceDeletionFlow.delete(performanceResult)
    }

    private val deletions: sp<Unit> = sx.a(sz.a(mPerformanceDeletionFlow.completedDeletions(), 1))

    private val highlightedPerformances: sp<List<PerformanceResultModel>> = sx.a(
            sz.a(
                se.a(performancesSubject) { someHighlightedPerformances: List<PerformanceResultModel>,
                                            otherHighlightedPerformances: List<PerformanceResultModel> ->
                    clh.p(someHighlightedPerformances) == clh.p(otherHighlightedPerformances)
                },
                1
            )
    )

    /**
     * Reloads the results of the selected car at start, after each deletion and whenever the store changes.
     * Only results the translator can convert are kept.
     */
    private val performancesForCarModel: sp<List<PerformanceResultModel>> = sx.a(
            sz.a(
                se.a(
                    sn.a(
                        th.a(
                            th.a(
                                su.a(
                                    so.a(
                                        RxUtils.just(Unit),
                                        deletions,
                                        se.a(su.a(mPerformanceResultStoreFacade.changes(), schedulers.io()))
                                    ),
                                    schedulers.computation()
                                )
                            ) { carModelSubject }
                        ) { optionalCarModel: Optional<CarModel> ->
                            mPerformanceResultStoreFacade.performanceResults(optionalCarModel.getOrNull()?.getId())
                        }
                    ) { resultModels: List<PerformanceResultModel> ->
                        resultModels.filter { performanceModelTranslator.create(it) != null }
                    }
                ),
                1
            )
    )

    /**
     * Emits only when no result of the selected car can be converted by the translator.
     */
    val emptyPerformancesSignal: sp<Unit> = RxUtils.toUnit(
            sh.a(performancesForCarModel) { resultModels: List<PerformanceResultModel> -> resultModels.isEmpty() }
    )

    /**
     * Only non-empty result lists produce details; each result is paired with the current
     * measurement settings and marked selected when an equal model is in the highlighted list.
     */
    val performanceDetails: sp<List<PerformanceDetails>> =
            se.a(
                rv.a(
                    highlightedPerformances,
                    th.a(
                        sh.a(performancesForCarModel) { resultModels: List<PerformanceResultModel> ->
                            resultModels.isNotEmpty()
                        }
                    ) { resultModels: List<PerformanceResultModel> ->
                        sn.a(measurementSettingsStoreFacade.measurementSettings()) { measurementSettingsModel: MeasurementSettingsModel ->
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
                }
            )

    /**
     * Comes straight from the repository, unlike deletionEvents, which is the completed-deletion
     * stream that also triggers reloads.
     */
    val performanceDeletionEvents: sp<Unit> = mPerformanceDeletionFlow.deletionEvents()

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

    data class PerformanceResultWithSettings (
            val measurementSettings: MeasurementSettingsModel,
            private val performanceResult: PerformanceResultModel
    ) {
        /**
         * The result stays private in the constructor but still takes part in equals and hashCode.
         */
        val resultModel get() = performanceResult
    }
}
