/*
 * Float helpers for tolerance comparison and compact text output; equality uses an absolute
 * tolerance of 0.0001.
 */
package com.welvevia.dynoroad.core.utils

import unnamed.StringFormatter
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * A null b never matches.
 */
fun floatEquals(a: Float, b: Float?): Boolean = b?.let { abs(a - b) < 0.0001f } ?: false

fun Float?.isNullOrZero(): Boolean = this == null || floatEquals(this, 0f)

fun formatFloat(value: Float): String {
    val rounded = value.roundToInt()
    // Drops the decimal when it is under a tenth: 2.04 gives "2", while 2.15 goes to the
    // formatter.
    return if (abs((value - rounded) * 10.0).toInt() == 0) {
        rounded.toString()
    } else StringFormatter.format("%.1f", value)
}

fun Float.formatOneDecimal(): String {
    val tenths = (this * 10).roundToInt()
    val intPart = tenths / 10
    // For example 2.37 gives 24 tenths, so intPart 2 and decimalPart 4: "2.4".
    val decimalPart = (tenths % 10).absoluteValue
    return "$intPart.$decimalPart"
}

/**
 * Keeps the magnitude but takes the sign of the rounded value, so 0.4 becomes 0 and -1.2 stays
 * -1.2.
 */
fun Float.scaleByAbs(): Float = roundToInt().sign * absoluteValue

/**
 * Within the 0.0001 tolerance of [floatEquals] from zero.
 */
fun Float.isNearZero(): Boolean = floatEquals(this, 0f)
