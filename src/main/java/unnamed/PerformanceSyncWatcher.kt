package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.RxUtils

class PerformanceSyncWatcher(
    performanceResultStoreFacade: PerformanceStore,
    schedulers: AppSchedulers
) {

    private val performanceResults: sp<List<PerformanceResultModel>> = su.a(
        se.a(su.a(performanceResultStoreFacade.getAllPerformances(), schedulers.computation), null, 1, null),
        schedulers.ui
    )

    /**
     * As with measurements, the first entry matching either id decides. No match, or a syncStatus
     * other than 1, gives false.
     */
    fun observePerformanceSync(performanceResult: PerformanceResultModel): sp<Unit> =
        RxUtils.mapToUnit(
            sh.a(performanceResults) { syncableResults ->
                syncableResults
                    .firstOrNull { syncable ->
                        syncable.localId == performanceResult.localId || syncable.remoteId == performanceResult.remoteId
                    }?.syncStatus == 1
            }
        )

}
