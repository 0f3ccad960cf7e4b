package pl.zalroto.dynoroad.measurement

import unnamed.coz
import unnamed.cqq

internal class UnitCallbackAdapter(
    private val callback: coz<Unit>
) : cqq(0), coz<Unit> {
    override fun invoke() = invokeCallback()

    private fun invokeCallback() {
        // A plain pass-through, so exceptions from callback reach the caller unchanged.
        callback.invoke()
    }
}
