/*
 * Boolean function object whose invoke and negate both return the argument inverted.
 */
package unnamed

object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return negate(value)
    }

    fun negate(value: Boolean): Boolean = !value
}
