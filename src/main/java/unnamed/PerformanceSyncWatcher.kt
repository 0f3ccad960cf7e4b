/*
 * Emits each time the latest performance list, with repeated equal lists dropped and delivery on
 * the ui scheduler, holds the given performance with syncStatus 1.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.Observable as sp

class PerformanceSyncWatcher(
    performanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers
) {

    private val performanceResults: Observable<List<PerformanceResultModel>> = performanceResultStoreFacade.getAllPerformances().observeOn(schedulers.computation).distinctUntilChanged().observeOn(schedulers.ui)

    fun observePerformanceSync(performanceResult: PerformanceResultModel): sp<Unit> =
        RxUtils.mapToUnit(
            performanceResults.filter { syncableResults ->
                syncableResults
                    .firstOrNull { syncable ->
                        syncable.localId == performanceResult.localId || (performanceResult.remoteId != null && syncable.remoteId == performanceResult.remoteId)
                    }?.syncStatus == 1
            }
        )

}
