package unnamed

/**
 * Inverts a flag so it can be used as a stream mapper.
 */
object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return negate(value)
    }

    fun negate(value: Boolean): Boolean {
        return !value
    }
}
