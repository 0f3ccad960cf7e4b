/*
 * Reads the first column as a non-null Long; a NULL value throws.
 */
package unnamed

import app.cash.sqldelight.db.SqlCursor

internal object KeyReaderAlt : Function1<SqlCursor, Long> {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
