/*
 * Passes each fire call into a PublishSubject, so debounced emits only after 10 seconds go by with
 * no further fire, delivered on the ui scheduler.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.subject.publish.PublishSubject

class DebouncedTrigger(schedulers: AppSchedulers) {

    private val trigger: PublishSubject<Unit> = PublishSubject()

    val debounced: Observable<Unit> = trigger.debounce(10000L, schedulers.ui)

    fun fire() {
        trigger.onNext(Unit)
    }
}
