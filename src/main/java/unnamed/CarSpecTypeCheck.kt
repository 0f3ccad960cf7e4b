package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import unnamed.SaveVehicleDataViewModel.MeasurementTechSpec

internal object CarSpecTypeCheck : Function1<CarAndMeasurementTechSpec, Boolean> {
  /**
   * Readiness is judged only by whether brandId is a MeasurementTechSpec.Ready.
   */
  override fun invoke(carAndMeasurementTechSpec: CarAndMeasurementTechSpec): Boolean = carAndMeasurementTechSpec.brandId is MeasurementTechSpec.Ready
}
