package pl.zalroto.dynoroad.utils

/**
 * Streams still built on RxJava 2 (the sync and vehicle fetch flows), handed to screens that
 * observe on RxJava 3 schedulers: each subscription subscribes once to the source, and disposing
 * it disposes the source subscription.
 */
fun <T : Any> io.reactivex.Observable<T>.toRx3(): io.reactivex.rxjava3.core.Observable<T> =
    io.reactivex.rxjava3.core.Observable.create { emitter ->
        val disposable = subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
        emitter.setCancellable(disposable::dispose)
    }
