/*
 * Constructs a WheelSpeedViewModel for a singleton binding from the settings service and the
 * measurement settings store facade, both resolved by type with no tag.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object WheelSpeedViewModelSingletonBinding : Function1<DirectDI, WheelSpeedViewModel> {
  override fun invoke(bindSingleton: DirectDI): WheelSpeedViewModel {
    val data = bindSingleton as DirectDIAware
    return WheelSpeedViewModel(data.directDI.Instance(generic<SettingsService>(), null), data.directDI.Instance(generic<SettingsRepository>(), null))
  }
}
