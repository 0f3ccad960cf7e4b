package unnamed

import org.kodein.type.generic

private object SpeedHolderBindingFactory : (Binder) -> SettingsRepository {
    override fun invoke(binder: Binder): SettingsRepository =
        createSpeedHolder(binder)

    private fun createSpeedHolder(binder: Binder): SettingsRepository {
        // Throws ClassCastException unless the Binder is also a DiBindingScope.
        // ClientSettingsStore is then resolved through it.
        val scope = binder as DiBindingScope
        val serviceType = generic<ClientSettingsStore>()
        val service: ClientSettingsStore = scope.binder.instance(serviceType, null)
        return SettingsRepository(service)
    }
}
