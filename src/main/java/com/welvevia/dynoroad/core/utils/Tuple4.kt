/*
 * Immutable four-value data class whose toString prints the values as Tuple4[a, b, c, d].
 */
package com.welvevia.dynoroad.core.utils

/**
 * Tuple of 4
 */
data class Tuple4<out A, out B, out C, out D> constructor(val first: A, val second: B, val third: C, val fourth: D) {
        override fun toString(): String = "Tuple4[" + first + ", " + second + ", " + third + ", " + fourth + "]"
}
