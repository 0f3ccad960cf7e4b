/*
 * Inverts a Boolean; used as a filter, it keeps only false values.
 */
package unnamed

object Negate {
    fun negate(boolean: Boolean): Boolean = !boolean
}
