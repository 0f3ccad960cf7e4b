/*
 * Runs a store operation on demand. The operation runs only while refreshState is subscribed. A
 * PublishSubject keeps no value, so refresh calls made with no subscriber trigger nothing.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.subject.publish.PublishSubject

class MeasurementRefresher(measurementSettingsStoreFacade: SettingsRepository) {
    private val refreshSubject: PublishSubject<Unit> = PublishSubject<Unit>()
    /**
     * Each refresh() call feeds refreshSubject, and refreshState reacts to it by calling
     * disableConfirmVehicleDataOverwrite.
     */
    val refreshState: Observable<Unit> = refreshSubject.switchMap { measurementSettingsStoreFacade.disableConfirmVehicleDataOverwrite() }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
