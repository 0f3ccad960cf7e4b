package unnamed

/**
 * Throws NullPointerException on a null first column, so only non-null columns fit here.
 */
internal object CursorStringReader : (qm) -> String {
    // a reads the first column as a String.
    override fun invoke(cursor: qm): String = cursor.a(0)!!
}
