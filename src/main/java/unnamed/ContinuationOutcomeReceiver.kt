/*
 * Bridges OutcomeReceiver callbacks into a coroutine Continuation. The receiver itself is the
 * AtomicBoolean flag, so compareAndSet lets only the first result or error resume the
 * continuation.
 */
package unnamed

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Calls provided [continuation] when receiver gets [OutcomeReceiver.onResult] or [OutcomeReceiver.onError] call.
 */
internal class ContinuationOutcomeReceiver<R, E : Throwable>(private val continuation: Continuation<R>) :
        AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onResult(result: R) {
        // A second callback, such as onError after onResult, fails compareAndSet and is dropped,
        // so the continuation is never resumed twice.
        if (compareAndSet(false, true)) {
            @Suppress("UNCHECKED_CAST")
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
