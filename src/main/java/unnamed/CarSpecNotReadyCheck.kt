package unnamed

import unnamed.SaveVehicleDataViewModel.CarAndMeasurementTechSpec
import unnamed.SaveVehicleDataViewModel.MeasurementTechSpec

internal object CarSpecNotReadyCheck : Function1<CarAndMeasurementTechSpec, Boolean> {
  /**
   * Exact negation of CarSpecTypeCheck: any brandId that is not Ready returns true.
   */
  override fun invoke(spec: CarAndMeasurementTechSpec): Boolean = spec.brandId !is MeasurementTechSpec.Ready
}
