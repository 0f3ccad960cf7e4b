package unnamed

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.Continuation as cnh

/**
 * OutcomeReceiver exists only from Android API level 31, so callers need that level.
 */
internal fun <R, E : Throwable> cnh<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    return ew(this)
}
