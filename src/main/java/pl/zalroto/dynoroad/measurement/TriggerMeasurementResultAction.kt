package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cqq

internal class TriggerMeasurementResultAction(
    private val fragment: CalibrationMeasurementFragment
) : cqq(0), coz<Unit> {
    override fun invoke() = invokeTriggerMeasurementResult()

    private fun invokeTriggerMeasurementResult() {
        // A direct call with no cast; MeasurementResultDelegateFunction reaches the same method
        // through f.
        fragment.onViewCreatedMeasurementResultDelegate()
    }
}
