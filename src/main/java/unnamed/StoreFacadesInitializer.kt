package unnamed

/**
 * Passes the store facades and the UI scheduler to [ClearSessionData.clearSession].
 */
internal object StoreFacadesInitializer {

    @JvmStatic
    fun applyStores(settingsStoreFacade: SettingsStoreFacade,
                    tokenStoreFacade: TokenStoreRx,
                    uiScheduler: Executor) {
        // This only forwards its arguments, in the order clearSession takes them.
        ClearSessionData.clearSession(settingsStoreFacade, tokenStoreFacade,
                uiScheduler)
    }
}
