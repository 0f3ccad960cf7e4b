package unnamed

/**
 * The token clear is started before settings are disabled; the results are not kept.
 */
fun clearSession(settingsStoreFacade: SettingsStoreRx, tokenStoreFacade: TokenStoreRx, uiScheduler: Executor2) {
    tokenStoreFacade.clearToken()
        .b(uiScheduler)
        .a(uiScheduler)
        .d()
    settingsStoreFacade.setEnabled(false)
        .b(uiScheduler)
        .a(uiScheduler)
        .d()
}
