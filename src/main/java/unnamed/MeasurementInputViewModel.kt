/*
 * Exposes a brand search view model's empty-input, search-trigger, no-result and suggestion
 * streams as Observables, and passes every input change to onInputChanged.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class MeasurementInputViewModel(private val coreViewModel: BrandSearchViewModel) : ViewModel() {

  val firstEvent: Observable<Unit> = RxLiveData.from(coreViewModel.emptyInputEvents)

  val secondEvent: Observable<Unit> = RxLiveData.from(coreViewModel.searchTriggers)

  val thirdEvent: Observable<Unit> = RxLiveData.from(coreViewModel.noResultEvents)

  /**
   * Carries each brandSuggestions list as the core emits it.
   */
  val itemsState: Observable<List<VehicleBrandModel>> = RxLiveData.from(coreViewModel.brandSuggestions)

  fun submitInput(input: String) = coreViewModel.onInputChanged(input)
}
