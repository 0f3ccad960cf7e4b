/*
 * Supplies a new CalibrationViewModel for each provider request. It is built from the settings
 * service, an integer-pair predicate and the measurement settings store facade, which is imported
 * here under the SettingsRepository alias.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.welvevia.dynoroad.core.utils.ValuePredicate
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object CalibrationViewModelProviderBinding : Function1<DirectDI, CalibrationViewModel> {
  override fun invoke(bindProvider: DirectDI): CalibrationViewModel {
    val data = bindProvider as DirectDIAware
    return CalibrationViewModel(data.directDI.Instance(generic<SettingsService>(), null), data.directDI.Instance(generic<ValuePredicate<Pair<Int, Int>>>(), null), data.directDI.Instance(generic<SettingsRepository>(), null))
  }
}
