/*
 * Converts result order between the stored values 0 and 1 and the strings bottom and top.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.welvevia.dynoroad.core.utils.AbortHandler

class ResultsOrderTranslator(private val mAbort: AbortHandler) {
    fun translate(order: Int) =
        when (order) {
            0 -> "bottom"
            1 -> "top"
            else -> mAbort()
        }

    /**
     * Unlike the Int direction, null or an unknown string gives null instead of calling mAbort.
     */
    fun translate(order: String?) =
        when (order) {
            "bottom" -> 0
            "top" -> 1
            else -> null
        }
}
