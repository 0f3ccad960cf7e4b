package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class CalibrationTypeDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onViewCreatedCalibrationTypeDelegate",
    "onViewCreatedCalibrationTypeDelegate()V",
    0
), coz<Unit> {
    /**
     * Fails with ClassCastException unless f holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onViewCreatedCalibrationTypeDelegate()
    }
}
