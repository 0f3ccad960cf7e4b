/*
 * Wraps the androidx Continuation.asOutcomeReceiver in an internal extension, so an
 * OutcomeReceiver result or error resumes the continuation.
 */
package unnamed

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.Continuation as cnh
import androidx.core.os.asOutcomeReceiver as continuationOutcomeReceiver

internal fun <R, E : Throwable> cnh<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    return continuationOutcomeReceiver()
}
