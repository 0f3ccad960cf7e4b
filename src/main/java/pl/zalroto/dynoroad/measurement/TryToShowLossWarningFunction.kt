/*
 * Bound zero-argument function reference to showMeasurementLossWarning; it and
 * ShowMeasurementLossWarningFunction call the same method in the same way.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0 as coz
import kotlin.jvm.internal.FunctionReferenceImpl as cql

/**
 * Arity 0 and the signature showMeasurementLossWarning()V passed to the base must match invoke,
 * which takes no argument.
 */
internal class TryToShowLossWarningFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "showMeasurementLossWarning",
    "showMeasurementLossWarning()V",
    0
), coz<Unit> {
    /**
     * Calls showMeasurementLossWarning, which shows the warning only while the fragment is started.
     */
    override fun invoke() {
        (receiver as CalibrationMeasurementFragment).showMeasurementLossWarning()
    }
}
