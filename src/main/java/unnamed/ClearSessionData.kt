/*
 * Clears the stored token and turns advanced features off as two unchained subscriptions on
 * uiScheduler, ignoring what either emits.
 */
package unnamed

import io.reactivex.rxjava3.core.Scheduler

fun clearSession(settingsStoreFacade: SettingsStoreRx, tokenStoreFacade: TokenStoreRx, uiScheduler: Scheduler) {
    tokenStoreFacade.clearToken()
        .subscribeOn(uiScheduler)
        .observeOn(uiScheduler)
        .subscribe()
    settingsStoreFacade.setEnabled(false)
        .subscribeOn(uiScheduler)
        .observeOn(uiScheduler)
        .subscribe()
}
