/*
 * Adapts the refresher's refreshState into an Observable confirm stream and sends each confirm
 * call on to refresh.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class ConfirmViewModel(private val coreViewModel: MeasurementRefresher) : ViewModel() {

    val confirmEvent: Observable<Unit> = RxLiveData.adapt(coreViewModel.refreshState)

    fun confirm() = coreViewModel.refresh()

}
