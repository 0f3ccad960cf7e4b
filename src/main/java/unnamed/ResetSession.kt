package unnamed

/**
 * Delegates entirely to clearSession, which clears the token and disables settings.
 */
fun resetSession(settingsStoreFacade: SettingsStoreRx, tokenStoreFacade: TokenStoreRx, uiScheduler: Executor2) {
    clearSession(settingsStoreFacade, tokenStoreFacade, uiScheduler)
}
