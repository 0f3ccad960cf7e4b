package com.welvevia.dynoroad.core.utils

/**
 * Wall-clock time, so it can jump when the system clock is changed.
 */
fun nowMillis(): Long {
    return System.currentTimeMillis()
}
