/*
 * Routes performance results pushed through submitResult by pairing each one with a Boolean.
 * Results paired with true are saved through PerformanceStore and emitted on results, while
 * results paired with false emit Unit on unflaggedOutput. Results that are not neutral or reverse
 * take the Boolean returned by deletePerformance, or false if that call still errors after one
 * retry.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.just
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.onErrorReturn
import unnamed.GearChecks as SyncStatusUtils

class PerformanceResultRepository(
    private val performanceResultStoreFacade: PerformanceStore,
    private val performanceServiceFacade: PerformancesApi2
) {
    /**
     * A PublishSubject keeps nothing, so results submitted before anything subscribes to results
     * or unflaggedOutput are dropped.
     */
    private val resultsSubject = PublishSubject<PerformanceResultModel>()

    // Results with a neutral or reverse sync status skip the service call and are paired with true
    private val filteredResults = resultsSubject
        .flatMap {
            when {
                SyncStatusUtils.isNeutralOrReverse(it.syncStatus) ->
                    just(it to true)

                else ->
                    performanceServiceFacade.deletePerformance(it.id)
                        .retry(1)
                        .map { failed -> it to failed }
                        .onErrorReturn { _ -> it to false }
            }
        }
        .replay()
        .autoConnect()

    /**
     * Both filters read the same replayed stream, so deletePerformance runs once per result and
     * not once per output.
     */
    private val unflaggedResults = filteredResults
        .filter { (_, failed) -> failed == false }
        .toUnit()

    private val flaggedResults = filteredResults
        .filter { (_, failed) -> failed == true }
        .map { (performanceResult, _) -> performanceResult }

    private val storedResults = flaggedResults
        .flatMap { performanceResult ->
            performanceResultStoreFacade.savePerformance(performanceResult)
        }

    val results = storedResults
    val unflaggedOutput = unflaggedResults

    fun submitResult(performanceResult: PerformanceResultModel) {
        resultsSubject.onNext(performanceResult)
    }
}
