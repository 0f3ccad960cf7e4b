/*
 * Immutable five-value data class; its toString replaces the data-class default and prints
 * Tuple5[a, b, c, d, e] without field names.
 */
package com.welvevia.dynoroad.core.utils

/**
 * Tuple of 5
 */
data class Tuple5<out A, out B, out C, out D, out E> constructor(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D,
        val fifth: E) {

        override fun toString(): String {
                return "Tuple5[" + first + ", " + second + ", " + third + ", " + fourth + ", " + fifth + "]"
        }
}
