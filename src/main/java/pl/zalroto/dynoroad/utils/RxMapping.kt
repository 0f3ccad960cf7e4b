package pl.zalroto.dynoroad.utils

/** Replaces every value of an RxJava 2 stream with [value]. */
fun <T : Any, R : Any> io.reactivex.Observable<T>.mapTo(value: R): io.reactivex.Observable<R> = map { value }

/** Replaces every value of an RxJava 3 stream with [value]. */
fun <T : Any, R : Any> io.reactivex.rxjava3.core.Observable<T>.mapTo(value: R): io.reactivex.rxjava3.core.Observable<R> =
    map { value }

/** Replaces every value of an RxJava 2 stream with Unit. */
fun <T : Any> io.reactivex.Observable<T>.mapToUnit(): io.reactivex.Observable<Unit> = map { }

/** Replaces every value of an RxJava 3 stream with Unit. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.mapToUnit(): io.reactivex.rxjava3.core.Observable<Unit> = map { }
