package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The delete-car dialog's view model: emits while the car (null: no car) or one of its results is
 * still being synced.
 */
class CarSyncWrapper(private val coreViewModel: CarSyncStatus) : ViewModel() {
    fun onDoDeleteCarModel(carModel: CarModel?): Observable<Unit> = coreViewModel.observeForCar(carModel).toObservable()
}
