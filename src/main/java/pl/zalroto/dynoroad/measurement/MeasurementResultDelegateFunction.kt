/*
 * Bound zero-argument function reference that opens the measurement result pop-up through
 * showMeasurementResultPopUp on the receiver fragment.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0 as coz
import kotlin.jvm.internal.FunctionReferenceImpl as cql

internal class MeasurementResultDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "showMeasurementResultPopUp",
    "showMeasurementResultPopUp()V",
    0
), coz<Unit> {
    /**
     * The cast throws ClassCastException when receiver is not a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (receiver as CalibrationMeasurementFragment).showMeasurementResultPopUp()
    }
}
