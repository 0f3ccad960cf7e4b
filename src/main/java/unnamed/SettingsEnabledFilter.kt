/*
 * True when the pair's car model is absent, the complement of CarModelAvailableFilter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object SettingsEnabledFilter : Function1<Pair<PendingMeasurementResult, Optional<CarModel>>, Boolean> {
  override fun invoke(pair: Pair<PendingMeasurementResult, Optional<CarModel>>): Boolean = pair.second.isEmpty()
}
