/*
 * Supplier that returns the same string, captured at construction, on every call.
 */
package unnamed

class CaptionSupplier(private val text: String) : () -> String {
    override fun invoke(): String {
        return text
    }
}
