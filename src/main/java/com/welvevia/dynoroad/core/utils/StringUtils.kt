/*
 * String helpers for lenient number parsing, empty-to-null mapping, newline removal and dropping
 * the leading minus from negative-zero degree text.
 */
package com.welvevia.dynoroad.core.utils

fun String.parseIntOrZero(): Int {
    return toIntOrNull() ?: 0
}

fun String.parseFloatOrZero(): Float {
    return parseFloatOrNull() ?: 0f
}

fun String.parseFloatOrNull(): Float? {
    // Accepts a decimal comma, so "1,5" parses as 1.5, but "1,234.5" becomes "1.234.5" and yields
    // null.
    val string = replace(',', '.')
    return string.toFloatOrNull()
}

fun String.emptyToNull(): String? {
    val s: String? = if (isNotEmpty()) {
        this
    } else {
        null
    }
    return s
}

fun String.removeNewlines(): String {
    return replace("\n", "")
}

fun String.stripNegativeZero(): String {
    var s = this
    if (s.contains("-0°")) {
        s = s.substring(1)
    }
    return s
}
