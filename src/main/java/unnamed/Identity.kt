/*
 * Returns its Boolean unchanged; used as a filter, it keeps only true values.
 */
package unnamed

object Identity {
    fun identity(boolean: Boolean): Boolean = boolean
}
