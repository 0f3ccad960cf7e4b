package pl.zalroto.dynoroad.utils

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableObserver

/**
 * Hands a Reaktive stream on to RxJava 2: each RxJava subscription subscribes to the Reaktive
 * source, forwards its signals, and disposing the RxJava side disposes the Reaktive one.
 */
fun <T : Any> com.badoo.reaktive.observable.Observable<T>.toObservable(): io.reactivex.Observable<T> =
    io.reactivex.Observable.create { emitter ->
        subscribe(object : ObservableObserver<T> {
            override fun onSubscribe(disposable: Disposable) {
                emitter.setCancellable(disposable::dispose)
            }

            override fun onNext(value: T) {
                emitter.onNext(value)
            }

            override fun onComplete() {
                emitter.onComplete()
            }

            override fun onError(error: Throwable) {
                emitter.onError(error)
            }
        })
    }
