package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * Decides when the intro may go home after the connection came back: once the background sync
 * (cars, measurements, performances) has delivered a result, so home opens on synchronized data.
 * A failed sync does not hold the user on the intro.
 */
class NavViewModel(private val syncController: ConnectivitySyncController) : ViewModel() {

    fun homeNavigationEvents(): Observable<Unit> =
        syncController.results
            .take(1L)
            .map { }
            .onErrorReturnItem(Unit)
}
