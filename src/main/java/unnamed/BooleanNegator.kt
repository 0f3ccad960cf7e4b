package unnamed

/**
 * Returns the inverse of the given flag, so false becomes true.
 */
object BooleanNegator {
    fun negate(value: Boolean): Boolean = !value
}
