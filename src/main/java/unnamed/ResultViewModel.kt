package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class ResultViewModel(private val coreViewModel: ResultIdDebouncer) : ViewModel() {

  val readyEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.resultIdEvent)

  /**
   * resultText follows debouncedResultId, not the id passed to selectResult.
   */
  val resultText: Observable<String> = RxLiveData.adapt(coreViewModel.debouncedResultId)

  fun selectResult(resultId: String) = coreViewModel.submitResultId(resultId)
}
