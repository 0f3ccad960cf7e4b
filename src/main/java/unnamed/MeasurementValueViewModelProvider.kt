/*
 * Creates a MeasurementValueViewModel for a Kodein provider binding, handing it the untagged
 * MeasurementSettingsStoreFacade resolved through its SettingsRepository alias.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

object MeasurementValueViewModelProvider : (DirectDI) -> MeasurementValueViewModel {
    override fun invoke(bindProvider: DirectDI): MeasurementValueViewModel = MeasurementValueViewModel(
        (bindProvider as DirectDIAware).directDI.Instance(generic<SettingsRepository>(), null)
    )
}
