package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.plugin.onAssembleObservable

/**
 * Static forms of the Reaktive operators that the flows and view models call with a named
 * operator object as argument.
 */
object Flows {

    /** Each value of [source] goes through [mapper]. */
    fun <T, R> map(source: Observable<T>, mapper: (T) -> R): Observable<R> = source.map(mapper)

    /** Hands a hand-built source to the Reaktive assembly hook, as the library's own operators do. */
    fun <T> wrap(source: Observable<T>): Observable<T> = onAssembleObservable(source)
}
