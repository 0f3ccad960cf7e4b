package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

/**
 * Same target as RepeatMeasurementClickFunction; both end in onRepeatMeasurementClicked on the
 * fragment.
 */
internal class RepeatMeasurementFromBaFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onRepeatMeasurementClicked",
    "onRepeatMeasurementClicked()V",
    0
), coz<Unit> {
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onRepeatMeasurementClicked()
    }
}
