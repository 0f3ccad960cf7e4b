/*
 * On each invocation builds a calibration measurement fragment for the car captured at
 * construction and hands it to the analysis fragment's proceedWithFragment with the fixed string
 * "calibration_measurement_start".
 */
package pl.zalroto.dynoroad.analysis

import pl.zalroto.dynoroad.measurement.CalibrationMeasurementFragment
import unnamed.CarModel

class StartCalibrationMeasurementAction(
    private val fragment: AnalysisFragment,
    private val carModel: CarModel
) : () -> Unit {

    override fun invoke() {
        fragment.proceedWithFragment(CalibrationMeasurementFragment.create(carModel), "calibration_measurement_start")
    }
}
