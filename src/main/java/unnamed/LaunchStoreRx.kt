/*
 * Adapts the callback-based LaunchStore into Reaktive observables that do their work on
 * subscription: each subscription makes one store call, and the store's callback emits a single
 * value and then completes. Both methods wrap the downstream observer in SafeEmitterObserver, so
 * callbacks after disposal are silenced and only the first terminal event gets through. Exceptions
 * thrown synchronously by the store call become onError.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.observable.Observable as sp

class LaunchStoreRx(private val mLaunchStore: LaunchStore) {
    fun sendClientModel(clientModel: LaunchModel): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = SafeEmitterObserver(observer)
                // Handing the emitter over before the store call lets the subscriber dispose
                // first, after which the callback's emissions are dropped.
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    mLaunchStore.saveModel(clientModel) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }

    fun getLaunchCount(): sp<Int> {
        return onAssembleObservable(object : Observable<Int> {
            override fun subscribe(observer: ObservableObserver<in Int>) {
                val emitter = SafeEmitterObserver(observer)
                observer.onSubscribe(emitter)
                val errorCallback: qz = emitter
                try {
                    // Completing right after the count keeps this a single-value stream.
                    mLaunchStore.loadCount { count: Int ->
                        emitter.onNext(count)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorCallback::onError)
                }
            }
        })
    }
}
