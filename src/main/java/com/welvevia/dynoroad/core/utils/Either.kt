/*
 * Two-case value; fold runs exactly one handler, chosen by the case held.
 */
package com.welvevia.dynoroad.core.utils

interface Either<out S, out T> {
    val left: S

    fun <U> fold(
        left: (S) -> U,
        right: (T) -> U
    ): U
}
