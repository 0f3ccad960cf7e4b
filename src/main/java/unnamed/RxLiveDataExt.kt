package unnamed

/**
 * The view models' name for [RxLiveData.from]: a core (Reaktive) stream as the RxJava 3 stream
 * the screens observe.
 */
fun <T : Any> com.badoo.reaktive.observable.Observable<T?>.toLiveData(): io.reactivex.rxjava3.core.Observable<T> =
    RxLiveData.from(this)
