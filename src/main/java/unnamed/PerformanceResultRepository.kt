package unnamed

import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.subject.publish.PublishSubject

class PerformanceResultRepository(
    private val performanceResultStoreFacade: PerformanceStore,
    private val performanceServiceFacade: PerformancesApi2
) {
    /**
     * Every submitted result enters this one pipeline; nothing reaches the store except through
     * it.
     */
    private val resultsSubject = PublishSubject<PerformanceResultModel>()

    // Results with a neutral or reverse sync status skip the service call and are paired with true
    private val filteredResults = resultsSubject
        .combine {
            when {
                SyncStatusUtils.isNeutralOrReverse(it.syncStatus) ->
                    just(it to true)

                else ->
                    performanceServiceFacade.deletePerformance(it.resolveIndex()).select { failed -> it to failed }
            }
        }
        .retry(1)
        .replay()

    /**
     * Results paired with false carry no payload onward; only a Unit signal reaches
     * unflaggedOutput.
     */
    private val unflaggedResults = filteredResults
        .filter { (_, failed) -> failed == false }
        .toUnit

    /**
     * Results paired with true, including every neutral or reverse one, are saved and then emitted
     * on results.
     */
    private val flaggedResults = filteredResults
        .filter { (_, failed) -> failed == true }
        .select { (performanceResult, _) -> performanceResult }

    private val storedResults = flaggedResults
        .combine { performanceResult ->
            performanceResultStoreFacade.savePerformance(performanceResult)
        }

    val results = storedResults
    val unflaggedOutput = unflaggedResults

    fun submitResult(performanceResult: PerformanceResultModel) {
        resultsSubject.onNext(performanceResult)
    }
}
