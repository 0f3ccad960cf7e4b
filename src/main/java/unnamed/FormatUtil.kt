package unnamed

/**
 * String formatting for the shared (Reaktive) code: a Java format string filled with its
 * arguments in the default locale, as kotlin.text.format does.
 */
object FormatUtil {
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)
}
