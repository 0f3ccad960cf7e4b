/*
 * Exposes the filtered car store's carModels to the UI as an RxJava Observable of car model lists.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as cfc

class ItemsViewModel (
        coreViewModel: FilteredCarStore) : ViewModel() {

    val items: cfc<List<CarModel>> = coreViewModel.carModels.toObservable()
}
