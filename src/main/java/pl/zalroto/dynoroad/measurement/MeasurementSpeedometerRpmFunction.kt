/*
 * Bound one-argument function reference that forwards a nullable Int to ignoreSpeed on the
 * receiver fragment; SetupViewPagerAction registers it as the speedometer RPM listener.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function1 as cpa
import kotlin.jvm.internal.FunctionReferenceImpl as cql

internal class MeasurementSpeedometerRpmFunction(
    receiver: Any
) : cql(
    1,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "ignoreSpeed",
    "ignoreSpeed(Ljava/lang/Integer;)V",
    0
), cpa<Int?, Unit> {
    /**
     * Null is passed through unchanged, matching the boxed Integer in the signature.
     */
    override fun invoke(p1: Int?) {
        (receiver as CalibrationMeasurementFragment).ignoreSpeed(p1)
    }
}
