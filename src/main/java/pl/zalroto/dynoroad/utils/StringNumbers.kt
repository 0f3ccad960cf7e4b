/*
 * Parses a string as Int or Float, returning zero when parsing fails.
 */
package pl.zalroto.dynoroad.utils

fun String.toIntOrZero() = toIntOrNull() ?: 0

fun String.toFloatOrZero() = toFloatOrNull() ?: 0f
