package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class ViewCreatedFullDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onViewCreatedFullDelegate",
    "onViewCreatedFullDelegate()V",
    0
), coz<Unit> {
    /**
     * Throws ClassCastException unless f holds a CalibrationMeasurementFragment; no other receiver
     * type works.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onViewCreatedFullDelegate()
    }
}
