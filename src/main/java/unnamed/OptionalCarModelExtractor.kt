/*
 * Takes the car model out of its Optional, which must hold one.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal object OptionalCarModelExtractor : Function1<Optional<CarModel>, CarModel> {
  override fun invoke(optionalCarModel: Optional<CarModel>): CarModel = optionalCarModel.get()
}
