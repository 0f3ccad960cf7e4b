package unnamed

import androidx.lifecycle.ViewModel

class SettingsViewModel4(private val mSettingsStoreFacade: SettingsStoreFacade2) : ViewModel() {
    private val triggerSubject = ckc.k<Unit>()
    private val commandFlow: cfc<Unit> =
        triggerSubject.e {
            mSettingsStoreFacade.resetSettings()
        }

    val flow = commandFlow

    /**
     * Each call feeds one trigger into the chain that calls resetSettings.
     */
    fun requestRetry() {
        triggerSubject.a_(Unit)
    }
}
