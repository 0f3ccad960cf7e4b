package com.welvevia.dynoroad.core.utils

/**
 * Called where the code meets a state it does not handle (an unknown enum code, a missing field).
 * It never returns: the implementation (FatalAbortHandler) logs the message and the stack trace and
 * ends the process, so a caller can use it as the value of a `when` branch.
 */
interface AbortHandler {

    fun abort(message: String? = null): Nothing

    /** `mAbort()` / `mAbort("…")`: same as [abort]. */
    operator fun invoke(message: String? = null): Nothing = abort(message)

    /** A failed check, with the message saying which. */
    fun fail(message: String): Nothing = abort(message)
}
