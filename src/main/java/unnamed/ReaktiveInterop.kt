package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableObserver

/**
 * Hands a Reaktive stream on to RxJava 3: each RxJava subscription subscribes to the Reaktive
 * source, forwards its signals, and disposing the RxJava side disposes the Reaktive one.
 */
fun <T : Any> com.badoo.reaktive.observable.Observable<T>.toObservable(): io.reactivex.rxjava3.core.Observable<T> =
    io.reactivex.rxjava3.core.Observable.create { emitter ->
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

/** Same as [toObservable] on the receiver, for the callers that pass the Reaktive stream in. */
@JvmName("toObservableOf")
fun <T : Any> toObservable(source: com.badoo.reaktive.observable.Observable<T>): io.reactivex.rxjava3.core.Observable<T> =
    source.toObservable()
