/*
 * Identity function on Boolean: invoke returns its argument unchanged through toBoolean.
 */
package unnamed

object BooleanBoxer : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return toBoolean(value)
    }

    private fun toBoolean(value: Boolean): Boolean {
        return value
    }
}
