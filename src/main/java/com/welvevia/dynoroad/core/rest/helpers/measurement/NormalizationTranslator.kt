/*
 * Maps normalization standard names to the integer codes stored in the database, and back. Any
 * other name or code is passed to mAbort.abort().
 */
package com.welvevia.dynoroad.core.rest.helpers.measurement

import com.welvevia.dynoroad.core.utils.AbortHandler

class NormalizationTranslator(private val mAbort: AbortHandler) {

    fun translateToDb(normalization: String): Int = when(normalization) {
        "NONE" -> 0
        "DIN 70020" -> 1
        "SAE J1349" -> 2
        "EWG 80/1269" -> 3
        else -> mAbort.abort()
    }

    fun translateFromDb(normalization: Int): String = when(normalization) {
        0 -> "NONE"
        1 -> "DIN 70020"
        2 -> "SAE J1349"
        3 -> "EWG 80/1269"
        else -> mAbort.abort()
    }

}
