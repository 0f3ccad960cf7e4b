/*
 * Maps stored line styles to API codes and back. Storage uses 0 for dashed and 1 or 2 for solid.
 * translateFromDb turns both solid values into code 1, so translateToDb must recover the 1 or 2
 * from the colour string.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.formatOneDecimal

class LineTypeTranslator(private val mAbort: AbortHandler) {
    /**
     * Any value other than 0, 1 or 2 goes to mAbort.
     */
    fun translateFromDb(type: Int) =
        when (type) {
            0 -> LineType.Dashed
            1 -> LineType.Solid
            2 -> LineType.Solid
            else -> mAbort()
        }.raw

    fun translateToDb(
        color: String?,
        type: Int?,
    ): Int? {
        // Solid lines are stored as 1, or as 2 when the colour has an alpha of 0.5
        fun solidToDb(): Int? =
            when {
                // rgb and hex colours give 1. An rgba alpha is compared after formatOneDecimal, so
                // only alphas that format like 1f or 0.5f give a value and others give null. An
                // empty alpha, which FLOAT allows, makes toFloat throw.
                color == null -> null
                else ->
                    Regex("^rgb\\((${INT}),(${INT}),(${INT})\\)\$").find(color)?.destructured?.let { 1 }
                        ?: Regex("^rgba\\((${INT}),(${INT}),(${INT}),(${FLOAT})\\)\$").find(color)?.destructured?.let { (_, _, _, a) ->
                            when (a.toFloat().formatOneDecimal()) {
                                1f.formatOneDecimal() -> 1
                                // This matches the 0.5f alpha that ColorTranslator.translate
                                // writes for type 2.
                                0.5f.formatOneDecimal() -> 2
                                else -> null
                            }
                        }
                        ?: Regex("^#(${HEX})(${HEX})(${HEX})\$").find(color)?.destructured?.let { 1 }
            }
        // A null or unknown type gives null rather than calling mAbort.
        return when (type) {
            LineType.Dashed.raw -> 0
            LineType.Solid.raw -> solidToDb()
            else -> null
        }
    }

    companion object {
        const val FLOAT = """\+?\d*\.?\d*"""

        private const val HEX = """[0-9a-fA-F]{2}"""

        private const val INT = """\d+"""
    }
}
