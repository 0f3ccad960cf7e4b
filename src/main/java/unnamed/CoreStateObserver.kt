/*
 * Exposes the provider's statusFlow, converted with toObservable, as an RxJava Observable of Unit
 * events.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable as cfc

class CoreStateObserver(private val mCoreProvider: ExecutorProvider) {
    val state: cfc<Unit> = mCoreProvider.statusFlow.toObservable()
}
