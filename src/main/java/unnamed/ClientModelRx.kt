/*
 * Passes a LaunchModel to the core store's sendClientModel and exposes the returned result as an
 * Observable.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

class ClientModelRx(
    private val core: LaunchStoreRx
) {
    fun saveModel(clientModel: LaunchModel): cfc<Unit> = core.sendClientModel(clientModel).toObservable()
}
