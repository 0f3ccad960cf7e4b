/*
 * Bound zero-argument function reference that calls popBackIfPossible on the receiver fragment
 * when invoked.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0 as coz
import kotlin.jvm.internal.FunctionReferenceImpl as cql

/**
 * The receiver is typed Any and checked only inside invoke, so a wrong type is noticed at the
 * first call.
 */
internal class TryToPopBackFragmentFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "popBackIfPossible",
    "popBackIfPossible()V",
    0
), coz<Unit> {
    /**
     * The cast throws ClassCastException unless receiver holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (receiver as CalibrationMeasurementFragment).popBackIfPossible()
    }
}
