/*
 * Bound one-argument function reference that passes a nullable Int to updateRpmFromSpeed on the
 * receiver fragment.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1 as cpa
import kotlin.jvm.internal.FunctionReferenceImpl as cql

internal class UpdateCalibrationRpmFunction(
    receiver: Any
) : cql(
    1,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "updateRpmFromSpeed",
    "updateRpmFromSpeed(Ljava/lang/Integer;)V",
    0
), cpa<Int?, Unit> {
    /**
     * Null reaches updateRpmFromSpeed as is, and a receiver that is not a fragment throws
     * ClassCastException.
     */
    override fun invoke(p1: Int?) {
        (receiver as CalibrationMeasurementFragment).updateRpmFromSpeed(p1)
    }
}
