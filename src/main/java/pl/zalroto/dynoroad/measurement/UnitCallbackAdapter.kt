/*
 * Wraps one Function0<Unit> in another; each invoke runs callback exactly once and returns Unit.
 */
package pl.zalroto.dynoroad.measurement

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0 as coz

internal class UnitCallbackAdapter(
    private val callback: coz<Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = invokeCallback()

    private fun invokeCallback() {
        callback.invoke()
    }
}
