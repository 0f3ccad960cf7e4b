package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class DummyDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onViewCreatedDummyDelegate",
    "onViewCreatedDummyDelegate()V",
    0
), coz<Unit> {
    /**
     * Throws ClassCastException unless f holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onViewCreatedDummyDelegate()
    }
}
