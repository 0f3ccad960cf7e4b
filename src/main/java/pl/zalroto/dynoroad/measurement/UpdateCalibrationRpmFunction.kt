package pl.zalroto.dynoroad.measurement

import unnamed.cpa
import unnamed.cql

internal class UpdateCalibrationRpmFunction(
    receiver: Any
) : cql(
    1,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "updateCalibrationSpeedometerRpm",
    "updateCalibrationSpeedometerRpm(Ljava/lang/Integer;)V",
    0
), cpa<Int?, Unit> {
    /**
     * A null rpm is passed through unchanged, so the fragment method must accept null.
     */
    override fun invoke(p1: Int?) {
        (f as CalibrationMeasurementFragment).updateCalibrationSpeedometerRpm(p1)
    }
}
