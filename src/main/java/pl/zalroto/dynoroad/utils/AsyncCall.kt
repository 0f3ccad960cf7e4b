package pl.zalroto.dynoroad.utils

import unnamed.cfc
import unnamed.cfd

fun createAsync(asyncCall: (finish: () -> Unit) -> Unit): cfc<Unit> =
    cfc.a<Unit> { emitter -> runAsyncCall(asyncCall, emitter) }

private fun runAsyncCall(
    asyncCall: (finish: () -> Unit) -> Unit,
    emitter: cfd<Unit>
) {
    // The finish callback is the only path to the emitter; if asyncCall never calls it, neither
    // emitter call happens.
    asyncCall {
        emitter.a(Unit)
        emitter.b()
    }
}
