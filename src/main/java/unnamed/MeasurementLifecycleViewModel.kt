/*
 * Merges an initial value taken from measurement settings with ids pushed through selectId into
 * one selectedIndex stream. Each selectId call also fires resetEvent.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.Observable as sp

class MeasurementLifecycleViewModel(measurementSettingsStoreFacade: SettingsRepository) {
    private val selectedIdSubject: PublishSubject<Int> = PublishSubject<Int>()
    /**
     * Shared so that selectedIndex subscribers reuse one settings subscription and receive the
     * last settings while it stays connected.
     */
    private var measurementSettings: sp<MeasurementSettingsModel> =
        measurementSettingsStoreFacade.getSettings().replay(1).refCount()
    val selectedIndex: Observable<Int> = merge(
        measurementSettings.map { measurementSettings ->
            measurementSettings.minimalDecelerationTime
        },
        selectedIdSubject
    )
    val resetEvent: sp<Unit> = RxUtils.mapTo(selectedIdSubject, Unit)
    /**
     * Emits Unit once to each subscriber.
     */
    val startEvent: sp<Unit> = RxUtils.just(Unit)

    fun selectId(id: Int) {
        selectedIdSubject.onNext(id)
    }
}
