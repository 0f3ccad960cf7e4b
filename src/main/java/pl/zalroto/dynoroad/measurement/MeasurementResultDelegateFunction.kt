package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cql

internal class MeasurementResultDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onViewCreatedMeasurementResultDelegate",
    "onViewCreatedMeasurementResultDelegate()V",
    0
), coz<Unit> {
    /**
     * TriggerMeasurementResultAction calls this same method directly; here it goes through the
     * cast of f.
     */
    override fun invoke() {
        (f as CalibrationMeasurementFragment).onViewCreatedMeasurementResultDelegate()
    }
}
