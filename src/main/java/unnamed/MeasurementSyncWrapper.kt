package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The delete-measurement dialog's view model: emits while the measurement is still being synced.
 */
class MeasurementSyncWrapper(private val coreViewModel: MeasurementSyncWatcher) : ViewModel() {
    fun delete(measurementResult: MeasurementResultModel): Observable<Unit> =
        coreViewModel.observeMeasurementSync(measurementResult).toObservable()
}
