package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.Subject
import com.badoo.reaktive.subject.publish.PublishSubject

/**
 * Creates the plain (non-replaying) subjects the view models push events into.
 */
object Subjects {
    fun <T> create(): Subject<T> = PublishSubject()
}

fun <T> Subject<T>.accept(value: T) {
    onNext(value)
}

fun <T> Subject<T>.asObservable(): Observable<T> = this
