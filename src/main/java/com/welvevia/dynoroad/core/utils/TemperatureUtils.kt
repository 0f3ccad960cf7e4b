/*
 * Converts whole degrees between Celsius and Fahrenheit with rounding, e.g. 21 °C → 37.8 → 38 + 32
 * = 70 °F.
 */
package com.welvevia.dynoroad.core.utils

import kotlin.math.roundToInt

fun toFahrenheit(celsius: Int): Int {
    return (celsius * 1.8).roundToInt() + 32
}

fun toCelsius(fahrenheit: Int): Int {
    return ((fahrenheit - 32) / 1.8).roundToInt()
}

@JvmName("intToFahrenheit")
fun Int.toFahrenheit(): Int = toFahrenheit(this)
