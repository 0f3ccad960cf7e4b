package unnamed

/** The settings store facade that callers name SettingsStoreFacade2. */
typealias SettingsStoreFacade2 = SettingsStoreRx
