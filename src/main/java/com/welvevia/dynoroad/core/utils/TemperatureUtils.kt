package com.welvevia.dynoroad.core.utils

import unnamed.DataConverter

/**
 * For example, 100 °C gives 180 + 32 = 212 °F.
 */
fun toFahrenheit(celsius: Int): Int {
    return DataConverter.toInt(celsius * 1.8) + 32
}

fun toCelsius(fahrenheit: Int): Int {
    return DataConverter.toInt((fahrenheit - 32) / 1.8)
}
