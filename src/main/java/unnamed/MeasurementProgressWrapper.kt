package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The data sync dialog's view model: the start, progress (percent) and completion of the download
 * run by MeasurementProgressPresenter.
 */
class MeasurementProgressWrapper(private val coreViewModel: MeasurementProgressPresenter) : ViewModel() {
    fun observeSyncStarted(): Observable<Unit> = coreViewModel.loadFlow.toObservable()

    fun observeProgress(): Observable<Int> = coreViewModel.progressFlow.toObservable()

    fun observeSyncCompleted(): Observable<Unit> = coreViewModel.completionFlow.toObservable()
}
