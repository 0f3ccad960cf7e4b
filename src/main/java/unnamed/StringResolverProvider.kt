/*
 * Supplies functions that turn a string resource name into text.
 */
package unnamed

interface StringResolverProvider {
    fun createStringResolver(): (String) -> String
}
