/*
 * Exposes an engine selection view model's streams as Observables through RxLiveData.from, and
 * forwards brand text, search text and chosen engine ids to it.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class ItemSelectionViewModel(private val coreViewModel: EngineSelectionViewModel) : ViewModel() {

  val firstEvent: Observable<Unit> = RxLiveData.from(coreViewModel.engineEmptied)

  val secondEvent: Observable<Unit> = RxLiveData.from(coreViewModel.engineInputEvent)

  val thirdEvent: Observable<Unit> = RxLiveData.from(coreViewModel.suggestionsAvailable)

  val itemsState: Observable<List<VehicleEngineModel>> = RxLiveData.from(coreViewModel.engineSuggestionList)

  /**
   * submitInput goes to submitBrand, not to the engine input; engine search text must go through
   * submitSearch.
   */
  fun submitInput(input: String) = coreViewModel.submitBrand(input)

  fun selectItem(id: Int) = coreViewModel.submitEngineId(id)

  fun submitSearch(input: String) = coreViewModel.submitEngineInput(input)
}
