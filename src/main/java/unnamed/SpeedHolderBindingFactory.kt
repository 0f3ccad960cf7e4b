/*
 * Builds a MeasurementSettingsStoreFacade for a Kodein binding that receives a DirectDI by
 * resolving the untagged ClientSettingsStore and wrapping it, so the facade always delegates to
 * the container's store.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

/**
 * SettingsRepository is only an import alias, so the produced and bound type is
 * MeasurementSettingsStoreFacade.
 */
internal object SpeedHolderBindingFactory : (DirectDI) -> SettingsRepository {
    override fun invoke(binder: DirectDI): SettingsRepository =
        createSpeedHolder(binder)

    private fun createSpeedHolder(binder: DirectDI): SettingsRepository {
        val scope = binder as DirectDIAware
        val serviceType = generic<ClientSettingsStore>()
        val service: ClientSettingsStore = scope.directDI.Instance(serviceType, null)
        return SettingsRepository(service)
    }
}
