package com.welvevia.dynoroad.core.utils

/**
 * Receiver form of [floatEquals] (`speed.floatEquals(0.49f)`): same 0.0001 tolerance, and a null
 * [other] is never equal.
 */
infix fun Float.floatEquals(other: Float?): Boolean = floatEquals(this, other)
