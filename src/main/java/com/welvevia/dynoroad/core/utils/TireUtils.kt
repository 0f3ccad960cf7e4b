package com.welvevia.dynoroad.core.utils

import unnamed.DataConverter
import unnamed.TextFormatter

/**
 * For example, 205/55 R16 gives 16 × 25.4 = 406.4 plus 2 × 205 × 0.55 = 225.5, which is about 632
 * mm.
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
    return DataConverter.toInt(rimDiameterInches * 25.4f + aspectRatio / 100f * 2.0f * widthMm)
}

fun formatDiameter(value: Float): String {
    // Whole values print without a decimal: 16.0 gives "16", while 16.5 gives "16.5".
    return if (floatEquals(value, DataConverter.toInt(value).toFloat())) {
        DataConverter.toInt(value).toString()
    } else {
        TextFormatter.format("%.1f", value)
    }
}
