/*
 * Creates a NavigationViewModel for a Kodein provider binding, injecting the untagged
 * MeasurementSettingsStoreFacade through its SettingsRepository alias.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

object NavigationViewModelProvider : (DirectDI) -> NavigationViewModel {
    override fun invoke(bindProvider: DirectDI): NavigationViewModel = NavigationViewModel(
        (bindProvider as DirectDIAware).directDI.Instance(generic<SettingsRepository>(), null)
    )
}
