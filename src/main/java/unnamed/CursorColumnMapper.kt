/*
 * Turns a cursor row into a value by feeding its first column, a nullable Long, to transform.
 */
package unnamed

import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlCursor as qm

internal class CursorColumnMapper(
    private val transform: (Long?) -> Any?,
) : (qm) -> Any? {
    // getLong reads the first column.
    override fun invoke(cursor: SqlCursor): Any? = transform(cursor.getLong(0))
}
