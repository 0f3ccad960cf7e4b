package unnamed

/**
 * Reads only column 0 of the row, as a Long.
 */
internal object KeyReaderAlt : Function1<Cursor2, Long> {
  /**
   * Throws NullPointerException when column 0 is NULL.
   */
  override fun invoke(cursor: Cursor2): Long = cursor.getLong(0)!!
}
