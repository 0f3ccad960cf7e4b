package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject

class MeasurementRefresher(measurementSettingsStoreFacade: SettingsRepository) {
    private val refreshSubject: PublishSubject<Unit> = PublishSubject<Unit>()
    /**
     * Each refresh() call feeds refreshSubject, and refreshState reacts to it by calling
     * disableAutoTune.
     */
    val refreshState: Observable<Unit> = refreshSubject.switchMap { measurementSettingsStoreFacade.disableAutoTune() }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
