package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableObserver
import io.reactivex.Observable

/**
 * Hands a Reaktive stream of the REST repositories on to RxJava 2 callers: every RxJava
 * subscription subscribes to the source once, passes its events on unchanged, and disposing the
 * RxJava side disposes the Reaktive subscription.
 */
object ObservableAdapter {

    fun <T : Any> adapt(source: com.badoo.reaktive.observable.Observable<T>): Observable<T> =
        Observable.create { emitter ->
            source.subscribe(object : ObservableObserver<T> {
                override fun onSubscribe(disposable: Disposable) {
                    emitter.setCancellable { disposable.dispose() }
                }

                override fun onNext(value: T) {
                    emitter.onNext(value)
                }

                override fun onError(error: Throwable) {
                    emitter.tryOnError(error)
                }

                override fun onComplete() {
                    emitter.onComplete()
                }
            })
        }
}
