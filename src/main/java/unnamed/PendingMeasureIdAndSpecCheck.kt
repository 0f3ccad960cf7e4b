/*
 * Combines a pending measure id and a car spec into a single flag. It is true only when the id is
 * present and the spec is present with a brandId.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

internal object PendingMeasureIdAndSpecCheck :
  Function2<Optional<String>, Optional<CarAndMeasurementTechSpec>, Boolean> {
  override fun invoke(
    optionalPendingMeasureId: Optional<String>,
    optionalCarAndMeasurementTechSpec: Optional<CarAndMeasurementTechSpec>,
  ): Boolean {
    // An empty spec takes FalseDefaultSupplier's false. For example, a present id with a spec
    // whose brandId is null gives false.
    return optionalCarAndMeasurementTechSpec.mapOrElse(
      CarSpecTypeCheck, FalseDefaultSupplier
    ) and optionalPendingMeasureId.isPresent()
  }
}
