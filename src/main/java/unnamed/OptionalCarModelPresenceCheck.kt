/*
 * True when the Optional holds a car model, the condition OptionalCarModelExtractor relies on.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object OptionalCarModelPresenceCheck : Function1<Optional<CarModel>, Boolean> {
  override fun invoke(optionalCarModel: Optional<CarModel>): Boolean = optionalCarModel.isPresent()
}
