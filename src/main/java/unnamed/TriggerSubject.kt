/*
 * Fires Unit signals through a PublishSubject exposed only as an Observable, reaching current
 * subscribers without replay.
 */
package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp

class TriggerSubject {
    private val subject: PublishSubject<Unit> = PublishSubject()

    val observable: sp<Unit> = subject

    fun emit() {
        subject.onNext(Unit)
    }
}
