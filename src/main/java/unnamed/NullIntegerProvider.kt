/*
 * Supplies one shared ResolutionParams whose request code is always null.
 */
package unnamed

object NullIntegerProvider :
    ResolutionParams() {
    override fun getRequestCode(): Int? {
        return null
    }
}
