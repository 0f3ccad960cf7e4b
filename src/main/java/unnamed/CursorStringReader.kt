package unnamed

import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlCursor as qm

/**
 * Throws NullPointerException on a null first column, so only non-null columns fit here.
 */
internal object CursorStringReader : (qm) -> String {
    // getString reads the first column.
    override fun invoke(cursor: SqlCursor): String = cursor.getString(0)!!
}
