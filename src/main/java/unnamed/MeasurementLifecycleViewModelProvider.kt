/*
 * Creates a MeasurementLifecycleViewModel for a Kodein provider binding, passing it the untagged
 * MeasurementSettingsStoreFacade, imported here under the alias SettingsRepository.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

object MeasurementLifecycleViewModelProvider : (DirectDI) -> MeasurementLifecycleViewModel {
    override fun invoke(bindProvider: DirectDI): MeasurementLifecycleViewModel = MeasurementLifecycleViewModel(
        (bindProvider as DirectDIAware).directDI.Instance(generic<SettingsRepository>(), null)
    )
}
