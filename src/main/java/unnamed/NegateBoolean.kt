/*
 * Returns the negation of its Boolean argument; INSTANCE is one shared instance.
 */
package unnamed

class NegateBoolean : (Boolean) -> Boolean by { !it } {
    companion object {
        val INSTANCE = NegateBoolean()
    }
}
