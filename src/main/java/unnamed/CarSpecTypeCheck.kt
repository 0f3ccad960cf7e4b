package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

internal object CarSpecTypeCheck : Function1<CarAndMeasurementTechSpec, Boolean> {
  /**
   * Readiness is judged only by whether the spec has a brandId.
   */
  override fun invoke(carAndMeasurementTechSpec: CarAndMeasurementTechSpec): Boolean = carAndMeasurementTechSpec.carTechSpec.brandId != null
}
