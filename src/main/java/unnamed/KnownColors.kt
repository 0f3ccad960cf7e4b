/*
 * Membership test over a fixed set of eight color ints. The contains operator lets callers write
 * color in KnownColors.
 */
package unnamed

object KnownColors {

    operator fun contains(color: Int): Boolean = isKnownColor(color)

    fun isKnownColor(color: Int): Boolean {
        return when (color) {
            -15820324,
            -14668338,
            -14627127,
            -12005856,
            -5501220,
            -3268570,
            -2325746,
            -460800 -> true

            else -> false
        }
    }
}
