/*
 * Line styles with API codes 1 for solid and 2 for dashed.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

enum class LineType(val raw: Int) {
    Dashed(2),
    Solid(1),
    ;

    companion object {
        /**
         * Any other code gives null.
         */
        fun fromRaw(raw: Int) =
            when (raw) {
                1 -> Solid
                2 -> Dashed
                else -> null
            }
    }
}
