package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * Exposes the core LiveData streams as Observables. Typed input is forwarded to onInputChanged
 * unchanged.
 */
class MeasurementInputViewModel(private val coreViewModel: BrandSearchViewModel) : ViewModel() {

  val firstEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.emptyInputEvents)

  val secondEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.searchTriggers)

  val thirdEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.noResultEvents)

  val itemsState: Observable<List<VehicleBrandModel>> = RxLiveData.adapt(coreViewModel.brandSuggestions)

  fun submitInput(input: String) = coreViewModel.onInputChanged(input)
}
