/*
 * Resets settings each time requestRetry is called, and switchMap cancels any reset still in
 * progress. flow emits nothing for triggers sent before it is subscribed, because a PublishSubject
 * keeps no history.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable as cfc

class SettingsViewModel4(private val mSettingsStoreFacade: SettingsStoreFacade2) : ViewModel() {
    private val triggerSubject = PublishSubject.create<Unit>()
    private val commandFlow: cfc<Unit> =
        triggerSubject.switchMap {
            mSettingsStoreFacade.resetSettings()
        }

    val flow = commandFlow

    fun requestRetry() {
        triggerSubject.onNext(Unit)
    }
}
