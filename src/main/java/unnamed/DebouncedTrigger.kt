package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.delay
import com.badoo.reaktive.subject.replay.ReplaySubject

class DebouncedTrigger(schedulers: AppSchedulers) {

    private val trigger: ReplaySubject<Unit> = ReplaySubject(1)

    val debounced: Observable<Unit> = trigger.delay(10000L, schedulers.ui)

    /**
     * Pushes Unit into trigger, which debounced is built from with 10000L.
     */
    fun fire() {
        trigger.onNext(Unit)
    }
}
