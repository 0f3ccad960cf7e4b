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

/**
 * The other way: RxJava 3 streams (the settings store) used inside a flow still built on RxJava 2.
 */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toRx2(): io.reactivex.Observable<T> =
    io.reactivex.Observable.create { emitter ->
        val disposable = subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
        emitter.setCancellable(disposable::dispose)
    }
