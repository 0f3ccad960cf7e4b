package unnamed

/**
 * printf-style formatting (java.lang.String.format) in the default locale.
 */
object StringFormatter {
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)
}
