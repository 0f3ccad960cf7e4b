/*
 * Builds a new CalibrationCardLeftViewModel on each provider call, resolving all five constructor
 * arguments by type from the same container.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

public object CalibrationCardLeftViewModelProviderBinding : Function1<DirectDI, CalibrationCardLeftViewModel> {
  override fun invoke(bindProvider: DirectDI): CalibrationCardLeftViewModel {
    val data = bindProvider as DirectDIAware
    // Arguments are positional in constructor order, and the null tag matches only untagged
    // bindings. SettingsRepository is just an import alias of MeasurementSettingsStoreFacade.
    return CalibrationCardLeftViewModel(data.directDI.Instance(generic<SettingsService>(), null), data.directDI.Instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.directDI.Instance(generic<Logger>(), null), data.directDI.Instance(generic<SettingsRepository>(), null), data.directDI.Instance(generic<OptionalFactory>(), null))
  }
}
