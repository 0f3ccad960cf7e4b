/*
 * Supplier that returns the text captured at construction, the same value on each call.
 */
package unnamed

class TextSupplier(private val text: String) : () -> String {
    override fun invoke(): String {
        return text
    }
}
