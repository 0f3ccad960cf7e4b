package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.merge

/**
 * Joins trigger and value streams: the result emits whenever either source emits.
 */
object Combine {
    fun <T> combine(first: Observable<T>, second: Observable<T>): Observable<T> = merge(first, second)

    fun <T> latest(first: Observable<T>, second: Observable<T>): Observable<T> = merge(first, second)
}
