/*
 * Produces a NextButtonViewModel on each provider call from two untagged lookups: the measurement
 * settings store facade under its SettingsRepository alias, then the OptionalFactory, passed in
 * that constructor order.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object NextButtonViewModelProviderBinding : Function1<DirectDI, NextButtonViewModel> {
  override fun invoke(bindProvider: DirectDI): NextButtonViewModel {
    val data = bindProvider as DirectDIAware
    return NextButtonViewModel(data.directDI.Instance(generic<SettingsRepository>(), null), data.directDI.Instance(generic<OptionalFactory>(), null))
  }
}
