/*
 * True when the car model is absent, the same test as SettingsEnabledFilter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object SettingsEnabledFilterAlt : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Boolean> {
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Boolean = pair.second.isEmpty()
}
