/*
 * Converts speed unit names to integer codes and back, with "mph" as 0 and "kmh" as 1. Any other
 * value is passed to mAbort.abort().
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

import com.welvevia.dynoroad.core.utils.AbortHandler

class SpeedUnitsTranslator(private val mAbort: AbortHandler) {

    fun translate(speedUnits: String): Int = when(speedUnits) {
        "mph" -> 0
        "kmh" -> 1
        else -> mAbort.abort()
    }

    fun translate(speedUnits: Int): String = when(speedUnits) {
        0 -> "mph"
        1 -> "kmh"
        else -> mAbort.abort()
    }
}
