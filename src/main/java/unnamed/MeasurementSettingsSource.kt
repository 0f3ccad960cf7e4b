/*
 * Ignores its Unit trigger and returns the settings stream from the injected store facade, once
 * for each call.
 */
package unnamed

import com.badoo.reaktive.observable.Observable

internal class MeasurementSettingsSource(
  private val settingsRepository: MeasurementSettingsStoreFacade,
) : Function1<Unit, Observable<MeasurementSettingsModel>> {
  override fun invoke(it: Unit): Observable<MeasurementSettingsModel> = settingsRepository.getSettings()
}
