/*
 * Turns a task that signals completion through a finish callback into an RxJava Observable that
 * emits one Unit and then completes.
 */
package pl.zalroto.dynoroad.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observable as cfc
import io.reactivex.rxjava3.core.ObservableEmitter as cfd

fun createAsync(asyncCall: (finish: () -> Unit) -> Unit): cfc<Unit> =
    Observable.create<Unit> { emitter -> runAsyncCall(asyncCall, emitter) }

private fun runAsyncCall(
    asyncCall: (finish: () -> Unit) -> Unit,
    emitter: cfd<Unit>
) {
    // Each subscription runs the task again; calling finish emits Unit and then completes the
    // stream.
    asyncCall {
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
