package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The delete-performance dialog's view model: emits while the performance is still being synced.
 */
class PerformanceSyncWrapper(private val coreViewModel: PerformanceSyncWatcher) : ViewModel() {
    fun delete(performanceResult: PerformanceResultModel): Observable<Unit> =
        coreViewModel.observePerformanceSync(performanceResult).toObservable()
}
