/*
 * Returns its Boolean argument unchanged; INSTANCE is one shared instance.
 */
package unnamed

class IdentityBoolean : (Boolean) -> Boolean by { it } {
    companion object {
        val INSTANCE = IdentityBoolean()
    }
}
