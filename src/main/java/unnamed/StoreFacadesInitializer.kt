package unnamed

import io.reactivex.rxjava3.core.Scheduler

/**
 * Passes the store facades and the UI scheduler to [ClearSessionData.clearSession].
 */
internal object StoreFacadesInitializer {

    @JvmStatic
    fun applyStores(settingsStoreFacade: SettingsStoreRx,
                    tokenStoreFacade: TokenStoreRx,
                    uiScheduler: Scheduler) {
        // This only forwards its arguments, in the order clearSession takes them.
        clearSession(settingsStoreFacade, tokenStoreFacade,
                uiScheduler)
    }
}
