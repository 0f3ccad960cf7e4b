/*
 * Line thicknesses with API codes from 1 (thinnest) to 5 (thickest).
 */
package com.welvevia.dynoroad.core.rest.helpers.report

enum class LineSize(val raw: Int) {
    Regular(3),
    Thick(4),
    Thin(2),
    VeryThick(5),
    VeryThin(1),
    ;

    companion object {
        /**
         * Any code outside 1 to 5 gives null. Declaration order is not thickness order, so compare
         * raw values.
         */
        fun fromRaw(raw: Int) =
            when (raw) {
                1 -> VeryThin
                2 -> Thin
                3 -> Regular
                4 -> Thick
                5 -> VeryThick
                else -> null
            }
    }
}
