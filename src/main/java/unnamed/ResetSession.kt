package unnamed

import io.reactivex.rxjava3.core.Scheduler

/**
 * Resets the session by handing the same arguments straight to clearSession.
 */
fun resetSession(settingsStoreFacade: SettingsStoreRx, tokenStoreFacade: TokenStoreRx, uiScheduler: Scheduler) {
    clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
}
