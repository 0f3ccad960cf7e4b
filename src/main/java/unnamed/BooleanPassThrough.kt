/*
 * Identity function for Booleans: passThrough returns its argument unchanged.
 */
package unnamed

object BooleanPassThrough {
    fun passThrough(value: Boolean): Boolean = value
}
