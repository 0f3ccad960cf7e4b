package pl.zalroto.dynoroad.measurement

import unnamed.cpa
import unnamed.cql

internal class MeasurementSpeedometerRpmFunction(
    receiver: Any
) : cql(
    1,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "updateMeasurementSpeedometerRpm",
    "updateMeasurementSpeedometerRpm(Ljava/lang/Integer;)V",
    0
), cpa<Int?, Unit> {
    /**
     * A null rpm passes straight through; UpdateCalibrationRpmFunction does the same for the
     * calibration speedometer.
     */
    override fun invoke(p1: Int?) {
        (f as CalibrationMeasurementFragment).updateMeasurementSpeedometerRpm(p1)
    }
}
