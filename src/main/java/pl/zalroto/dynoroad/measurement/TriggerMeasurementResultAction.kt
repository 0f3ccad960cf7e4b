/*
 * Shows the measurement result pop-up on the given fragment; unlike
 * MeasurementResultDelegateFunction, it holds the fragment typed, so no cast is needed.
 */
package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.Lambda

internal class TriggerMeasurementResultAction(
    private val fragment: CalibrationMeasurementFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = invokeTriggerMeasurementResult()

    private fun invokeTriggerMeasurementResult() {
        fragment.showMeasurementResultPopUp()
    }
}
