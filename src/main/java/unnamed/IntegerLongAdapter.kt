package unnamed

import app.cash.sqldelight.ColumnAdapter

/**
 * Stores an Int column as SQLite INTEGER (Long) and reads it back.
 */
object IntegerLongAdapter : ColumnAdapter<Int, Long> {
    override fun decode(databaseValue: Long): Int = databaseValue.toInt()

    override fun encode(value: Int): Long = value.toLong()
}
