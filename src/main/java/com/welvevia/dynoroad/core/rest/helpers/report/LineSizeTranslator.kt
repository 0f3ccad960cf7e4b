/*
 * Maps stored line sizes 0 to 4 to API codes 1 to 5 and back, one step apart.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.welvevia.dynoroad.core.utils.AbortHandler

class LineSizeTranslator(private val mAbort: AbortHandler) {
    /**
     * Returns the code, not the enum: a stored 2 gives Regular, so 3. Any other value goes to
     * mAbort.
     */
    fun translateFromDb(size: Int) =
        when (size) {
            0 -> LineSize.VeryThin
            1 -> LineSize.Thin
            2 -> LineSize.Regular
            3 -> LineSize.Thick
            4 -> LineSize.VeryThick
            else -> mAbort()
        }.raw

    /**
     * Null passes through as null; any other code outside 1 to 5 goes to mAbort.
     */
    fun translateToDb(size: Int?) =
        when (size) {
            LineSize.VeryThin.raw -> 0
            LineSize.Thin.raw -> 1
            LineSize.Regular.raw -> 2
            LineSize.Thick.raw -> 3
            LineSize.VeryThick.raw -> 4
            null -> null
            else -> mAbort()
        }
}
