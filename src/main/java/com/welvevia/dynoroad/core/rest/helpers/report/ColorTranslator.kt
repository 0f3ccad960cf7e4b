/*
 * Converts colours between packed ARGB integers and the strings rgb(r,g,b), rgba(r,g,b,a) and
 * #rrggbb. Output reads channels through the companion's shift-and-mask helpers. Input is tried
 * against each pattern in turn, packed by rgb and kept only if KnownColors contains it.
 */
package com.welvevia.dynoroad.core.rest.helpers.report

import com.welvevia.dynoroad.core.utils.formatOneDecimal

import unnamed.KnownColors

class ColorTranslator {
    companion object {
        /**
         * Allows an optional plus, digits and an optional point, so an empty alpha also matches;
         * the rgba parse captures the alpha but never uses it.
         */
        const val FLOAT = """\+?\d*\.?\d*"""

        private const val HEX = """[0-9a-fA-F]{2}"""
        private const val HEX_BASE = 16

        private const val INT = """\d+"""

        fun getBlue(color: Int): Int {
            return color.blue()
        }

        fun getGreen(color: Int): Int {
            return color.green()
        }

        fun getRed(color: Int): Int {
            return color.red()
        }

        private fun Int.blue(): Int = this and 0xff

        private fun Int.green(): Int = (this shr 8) and 0xff

        private fun Int.red(): Int = (this shr 16) and 0xff
    }

    private fun parseHex(hex: String): Int {
        return hex.toInt(HEX_BASE)
    }

    private fun rgb(
        red: Int,
        green: Int,
        blue: Int,
    ): Int {
        // Opaque ARGB colour
        return 0xff000000.toInt() or (red shl 16) or (green shl 8) or blue
    }

    fun translate(
        color: Int,
        type: Int,
    ): String {
        // The top alpha byte is ignored, so 0xFF336699 gives 51, 102 and 153, which become
        // rgb(51,102,153).
        val red = getRed(color)
        val green = getGreen(color)
        val blue = getBlue(color)
        return when (type) {
            // Type 2 always writes the fixed alpha 0.5f, whatever the input's alpha byte is; every
            // other type writes plain rgb.
            2 -> "rgba($red,$green,$blue,${0.5f.formatOneDecimal()})"
            else -> "rgb($red,$green,$blue)"
        }
    }

    fun translate(color: String?): Int? {
        return color?.let { str ->
            val rgb =
                Regex("^rgb\\((${INT}),(${INT}),(${INT})\\)\$").find(str)?.destructured
                    ?.let { (rStr, gStr, bStr) ->
                        val r = rStr.toInt()
                        val g = gStr.toInt()
                        val b = bStr.toInt()
                        rgb(r, g, b)
                    }?.takeIf { it in KnownColors } ?: Regex("^rgba\\((${INT}),(${INT}),(${INT}),(${FLOAT})\\)\$")
                    .find(str)?.destructured?.let { (rStr, gStr, bStr) ->
                        val r = rStr.toInt()
                        val g = gStr.toInt()
                        val b = bStr.toInt()
                        rgb(r, g, b)
                    }?.takeIf { it in KnownColors }
            // Each channel needs exactly two hex digits, so #369 or #ff336699 gives null.
            rgb ?: Regex("^#(${HEX})(${HEX})(${HEX})\$").find(str)?.destructured?.let { (rStr, gStr, bStr) ->
                val r = parseHex(rStr)
                val g = parseHex(gStr)
                val b = parseHex(bStr)
                rgb(r, g, b)
            }?.takeIf { it in KnownColors }
        }
    }
}
