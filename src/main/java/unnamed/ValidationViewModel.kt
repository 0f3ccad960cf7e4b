/*
 * Returns checkSyncable's result for the given measurement ids as a Boolean Observable, calling
 * the core again on every call.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable

class ValidationViewModel(private val coreViewModel: SyncableMeasurementsViewModel): ViewModel() {
    fun validateMeasurements(measurementIds: List<Int>): Observable<Boolean> =
            coreViewModel.checkSyncable(measurementIds).toObservable()
}
