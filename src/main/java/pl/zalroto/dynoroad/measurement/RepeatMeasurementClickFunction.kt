package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class RepeatMeasurementClickFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onRepeatMeasurementClicked",
    "onRepeatMeasurementClicked()V",
    0
), coz<Unit> {
    /**
     * The cast fails with ClassCastException unless f holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onRepeatMeasurementClicked()
    }
}
