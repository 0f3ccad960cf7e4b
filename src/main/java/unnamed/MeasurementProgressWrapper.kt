package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The data sync dialog's view model: the start, progress (percent) and completion of the download
 * run by MeasurementProgressPresenter.
 */
class MeasurementProgressWrapper(private val coreViewModel: MeasurementProgressPresenter) : ViewModel() {
    // An empty progress marks the start of a load (the reset before its first page).
    fun observeSyncStarted(): Observable<Unit> = coreViewModel.completionFlow.toObservable()

    fun observeProgress(): Observable<Int> = coreViewModel.progressFlow.toObservable()

    // The load emits once the cars, measurements and performances have all reached their last page.
    fun observeSyncCompleted(): Observable<Unit> = coreViewModel.loadFlow.toObservable()
}
