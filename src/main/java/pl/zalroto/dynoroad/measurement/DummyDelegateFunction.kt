/*
 * Bound zero-argument function reference that forwards invoke to onPagerRestored on the
 * CalibrationMeasurementFragment given as receiver.
 */
@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")

package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0 as coz
import kotlin.jvm.internal.FunctionReferenceImpl as cql

/**
 * Arity 0 matches Function0, and the name and signature passed to the base must stay in step with
 * the call made in invoke.
 */
internal class DummyDelegateFunction(
    receiver: Any
) : cql(
    0,
    receiver,
    CalibrationMeasurementFragment::class.java,
    "onPagerRestored",
    "onPagerRestored()V",
    0
), coz<Unit> {
    /**
     * Throws ClassCastException unless receiver holds a CalibrationMeasurementFragment.
     */
    override fun invoke() {
        (receiver as CalibrationMeasurementFragment).onPagerRestored()
    }
}
