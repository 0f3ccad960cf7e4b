/*
 * Tyre size helpers that compute an overall wheel diameter in millimetres and format a diameter
 * for display.
 */
package com.welvevia.dynoroad.core.utils

import com.welvevia.dynoroad.core.utils.Logger as DebugLogger
import kotlin.math.roundToInt

/**
 * For example, 205/55 R16 gives 16 × 25.4 = 406.4 plus 0.55 × 2 × 205 = 225.5, so 631.9 rounds to
 * 632; every call is logged at info level.
 */
fun calculateWheelDiameterMm(
    widthMm: Int,
    aspectRatio: Int,
    rimDiameterInches: Float,
    logger: DebugLogger
): Int {
    logger.logInfo(
        "TireUtils",
        "calculateWheelDiameterMm($widthMm,$aspectRatio,$rimDiameterInches): Enter/Exit"
    )
    // Rim diameter in inches to mm, plus twice the sidewall height
    return (rimDiameterInches * 25.4f + aspectRatio / 100f * 2.0f * widthMm).roundToInt()
}

/**
 * Prints no decimals when floatEquals treats the value as equal to its rounded whole number;
 * otherwise prints one decimal in the default locale.
 */
fun formatDiameter(value: Float): String {
    return if (floatEquals(value, value.roundToInt().toFloat())) {
        value.roundToInt().toString()
    } else {
        String.format("%.1f", value)
    }
}
