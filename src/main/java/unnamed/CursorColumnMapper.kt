package unnamed

/**
 * Feeds the first column to transform, which must therefore accept null.
 */
internal class CursorColumnMapper(
    private val transform: (Long?) -> Any?,
) : (qm) -> Any? {
    // b reads the first column as a Long.
    override fun invoke(cursor: qm): Any? = transform(cursor.b(0))
}
