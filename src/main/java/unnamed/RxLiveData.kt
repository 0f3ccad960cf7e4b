package unnamed

import com.badoo.reaktive.observable.subscribe

/**
 * Bridges the core view models' Reaktive streams to the RxJava streams the UI view models expose.
 * Each subscription on the RxJava side subscribes once to the Reaktive source; disposing it
 * disposes the source subscription. Values, errors and completion are forwarded as they come,
 * except null values (the core's "nothing yet" for nullable streams), which RxJava cannot carry and
 * which are skipped.
 */
object RxLiveData {

    /** Reaktive → RxJava 2 (the view models that import io.reactivex.Observable). */
    @JvmStatic
    fun <T : Any> adapt(source: com.badoo.reaktive.observable.Observable<T?>): io.reactivex.Observable<T> =
        io.reactivex.Observable.create { emitter ->
            val disposable = source.subscribe(
                onError = { emitter.tryOnError(it) },
                onComplete = { emitter.onComplete() },
                onNext = { value -> if (value != null) emitter.onNext(value) }
            )
            emitter.setCancellable { disposable.dispose() }
        }

    /** Same bridge, under the name the dashboard and performance view models call it by. */
    @JvmStatic
    fun <T : Any> asObservable(source: com.badoo.reaktive.observable.Observable<T?>): io.reactivex.Observable<T> =
        adapt(source)

    /** Reaktive → RxJava 3 (the settings view models that import io.reactivex.rxjava3.core.Observable). */
    @JvmStatic
    fun <T : Any> from(source: com.badoo.reaktive.observable.Observable<T?>): io.reactivex.rxjava3.core.Observable<T> =
        io.reactivex.rxjava3.core.Observable.create { emitter ->
            val disposable = source.subscribe(
                onError = { emitter.tryOnError(it) },
                onComplete = { emitter.onComplete() },
                onNext = { value -> if (value != null) emitter.onNext(value) }
            )
            emitter.setCancellable { disposable.dispose() }
        }
}
