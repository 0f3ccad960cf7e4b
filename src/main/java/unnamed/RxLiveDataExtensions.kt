package unnamed

/**
 * [RxLiveData.from] as an extension, under the name CoreSettingsViewModel calls it by.
 */
fun <T : Any> com.badoo.reaktive.observable.Observable<T?>.asLiveData(): io.reactivex.rxjava3.core.Observable<T> =
    RxLiveData.from(this)
