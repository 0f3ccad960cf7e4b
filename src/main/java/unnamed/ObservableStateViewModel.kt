/*
 * Wraps a CarsSource's cars stream as LiveData for the UI to observe.
 */
package unnamed

import androidx.lifecycle.ViewModel

class ObservableStateViewModel(coreViewModel: CarsSource) :
    ViewModel() {
    val flow = RxLiveData.from(coreViewModel.cars)
}
