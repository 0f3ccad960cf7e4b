/*
 * Exposes a result id debouncer's event stream and debounced id as Observables, and passes each
 * chosen result id to submitResultId.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class ResultViewModel(private val coreViewModel: ResultIdDebouncer) : ViewModel() {

  val readyEvent: Observable<Unit> = RxLiveData.from(coreViewModel.resultIdEvent)

  val resultText: Observable<String> = RxLiveData.from(coreViewModel.debouncedResultId)

  fun selectResult(resultId: String) = coreViewModel.submitResultId(resultId)
}
