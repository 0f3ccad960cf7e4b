package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class ItemSelectionViewModel(private val coreViewModel: EngineSelectionViewModel) : ViewModel() {

  val firstEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.engineEmptied)

  val secondEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.engineInputEvent)

  val thirdEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.suggestionsAvailable)

  val itemsState: Observable<List<VehicleEngineModel>> = RxLiveData.adapt(coreViewModel.engineSuggestionList)

  /**
   * submitInput goes to submitBrand, while submitSearch goes to submitEngineInput. Callers must
   * pick the matching one.
   */
  fun submitInput(input: String) = coreViewModel.submitBrand(input)

  fun selectItem(id: Int) = coreViewModel.submitEngineId(id)

  fun submitSearch(input: String) = coreViewModel.submitEngineInput(input)
}
