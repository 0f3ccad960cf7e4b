package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec

internal object CarSpecNotReadyCheck : Function1<CarAndMeasurementTechSpec, Boolean> {
  /**
   * Exact negation of CarSpecTypeCheck: a spec without a brandId returns true.
   */
  override fun invoke(spec: CarAndMeasurementTechSpec): Boolean = spec.carTechSpec.brandId == null
}
