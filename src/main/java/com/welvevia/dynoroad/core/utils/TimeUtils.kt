/*
 * Second-based time helpers: whole epoch seconds from nowMillis, and fractional seconds, e.g. 1500
 * ms → 1.5.
 */
package com.welvevia.dynoroad.core.utils

fun nowSeconds(): Int {
    return (nowMillis() / 1000L).toInt()
}

fun millisToSeconds(millis: Long): Float {
    return millis * 1f / 1000L
}
