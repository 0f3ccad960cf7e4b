/*
 * Supplier that returns the text captured at construction, the same value on every call.
 */
package unnamed

class RunNameSupplier(private val text: String) : () -> String {
    override fun invoke(): String {
        return text
    }
}
