/*
 * Forwards listener registration straight to ProfileRepository and exposes saveProfile as an
 * Observable; the listener calls return whatever the repository returns.
 */
package unnamed

class ProfileSettingsRx(private val core: ProfileRepository) {
    fun addListener(listener: ProfileSettingsStore.Listener) = core.addListener(listener)
    fun removeListener(listener: ProfileSettingsStore.Listener) = core.removeListener(listener)
    fun saveSettings(clientProfileSettingsModel: ProfileSettingsModel) =
        core.saveProfile(clientProfileSettingsModel).toObservable()
}
