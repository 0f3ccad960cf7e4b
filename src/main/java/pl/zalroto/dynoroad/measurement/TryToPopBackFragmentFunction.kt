package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class TryToPopBackFragmentFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "tryToPopBackFragment",
    "tryToPopBackFragment()V",
    0
), coz<Unit> {
    /**
     * The cast throws ClassCastException unless f holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).tryToPopBackFragment()
    }
}
