package com.welvevia.dynoroad.core.utils

/**
 * Wall-clock time, so it can jump when the system clock is changed.
 */
fun nowMillis(): Long {
    return System.currentTimeMillis()
}

/**
 * Holder form of [nowMillis] for callers that write `SystemClock.nowMillis()`.
 */
object SystemClock {
    fun nowMillis(): Long = com.welvevia.dynoroad.core.utils.nowMillis()
}
