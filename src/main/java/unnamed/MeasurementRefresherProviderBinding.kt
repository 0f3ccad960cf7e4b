/*
 * Builds a MeasurementRefresher on each provider call from the MeasurementSettingsStoreFacade
 * binding, which this file refers to through the SettingsRepository import alias.
 */
package unnamed

import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

public object MeasurementRefresherProviderBinding : Function1<DirectDI, MeasurementRefresher> {
  override fun invoke(bindProvider: DirectDI): MeasurementRefresher {
    val data = bindProvider as DirectDIAware
    return MeasurementRefresher(data.directDI.Instance(generic<SettingsRepository>(), null))
  }
}
