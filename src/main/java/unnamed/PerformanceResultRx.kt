package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

/**
 * Exposes PerformanceStore operations as Observables by converting each store call's result with
 * toObservable, adding no logic.
 */
class PerformanceResultRx(private val core: PerformanceStore) {

    private val cachedResults = core
        .getAllPerformances()
        .toObservable()

    fun saveResults(clientPerformanceResultModels: List<PerformanceResultModel>) =
        core.savePerformances(clientPerformanceResultModels).toObservable()

    fun loadResults(): cfc<List<PerformanceResultModel>> =
        core.getPerformanceList().toObservable()

    fun clearResults() = core.deleteAllPerformances().toObservable()

    /**
     * deleteResult passes the start and end range unchanged to deletePerformanceRange.
     */
    fun deleteResult(start: Int, end: Int) =
        core.deletePerformanceRange(start, end).toObservable()

    /**
     * hasResult forwards to isPerformanceDeleted for the given start and end range.
     */
    fun hasResult(start: Int, end: Int) =
        core.isPerformanceDeleted(start, end).toObservable()

    /**
     * updateResult forwards to markPerformanceSynced for the given start and end range.
     */
    fun updateResult(start: Int, end: Int) =
        core.markPerformanceSynced(start, end).toObservable()
}
