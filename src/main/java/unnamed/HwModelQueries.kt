/*
 * Reads and writes rows of the hwModel table through the SqlDriver. Each read wraps its SQL in a
 * Query tied to the "hwModel" table. Each write runs one statement and then notifies listeners on
 * "hwModel", so live queries on that table re-run. Both reads sort by priority descending, so the
 * first row returned has the highest priority.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class HwModelQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 3, in the SELECT order. The !! on name, priority and rawKey
   * assumes those columns are never null. serialNumber may be null and is passed through as it is.
   */
  public fun <T : Any> selectAll(mapper: (
    name: String,
    priority: Long,
    rawKey: String,
    serialNumber: String?,
  ) -> T): Query<T> = Query(-1033954481, arrayOf("hwModel"), driver, "HwModel.sq", "selectAll",
      """
      |SELECT
      |    name,
      |    priority,
      |    rawKey,
      |    serialNumber
      |FROM hwModel
      |ORDER BY priority DESC
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun selectAllModels(): Query<HwModel> = selectAll { name, priority, rawKey, serialNumber ->
    HwModel(
      name,
      priority,
      rawKey,
      serialNumber
    )
  }

  /**
   * Uses the same column mapping as selectAll. LIMIT 1 keeps only the highest-priority row, and an
   * empty table gives no row. When priorities tie, SQLite picks which row comes back.
   */
  public fun <T : Any> selectFirst(mapper: (
    name: String,
    priority: Long,
    rawKey: String,
    serialNumber: String?,
  ) -> T): Query<T> = Query(-1488273186, arrayOf("hwModel"), driver, "HwModel.sq", "selectFirst",
      """
      |SELECT
      |    name,
      |    priority,
      |    rawKey,
      |    serialNumber
      |FROM hwModel
      |ORDER BY priority DESC
      |LIMIT 1
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)
    )
  }

  public fun selectFirstModel(): Query<HwModel> = selectFirst { name, priority, rawKey,
      serialNumber ->
    HwModel(
      name,
      priority,
      rawKey,
      serialNumber
    )
  }

  /**
   * Removes only rows that match both name and rawKey. When no row matches, nothing is deleted,
   * but listeners are still notified.
   */
  public fun delete(name: String, rawKey: String) {
    driver.execute(-265406047, """
        |DELETE FROM hwModel
        |WHERE name = ?
        |AND rawKey = ?
        """.trimMargin(), 2) {
          bindString(0, name)
          bindString(1, rawKey)
        }
    notifyQueries(-265406047) { emit ->
      emit("hwModel")
    }
  }

  public fun deleteAll() {
    driver.execute(323311680, """DELETE FROM hwModel""", 0)
    notifyQueries(323311680) { emit ->
      emit("hwModel")
    }
  }

  /**
   * INSERT OR REPLACE removes any row that clashes with the table's unique keys and then inserts
   * the new one. serialNumber is not set here, so a replaced row does not keep its old value; call
   * updateSerialNumber after insert.
   */
  public fun insert(
    name: String,
    priority: Long,
    rawKey: String,
  ) {
    driver.execute(-113740113, """
        |INSERT OR REPLACE INTO hwModel(
        |    name,
        |    priority,
        |    rawKey
        |)
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, name)
          bindLong(1, priority)
          bindString(2, rawKey)
        }
    notifyQueries(-113740113) { emit ->
      emit("hwModel")
    }
  }

  /**
   * Passing null for serialNumber writes NULL into the column. The rows are matched on name and
   * rawKey, the same pair that delete uses.
   */
  public fun updateSerialNumber(
    serialNumber: String?,
    name: String,
    rawKey: String,
  ) {
    driver.execute(1741789372, """
        |UPDATE hwModel
        |SET serialNumber = ?
        |WHERE name = ?
        |AND rawKey = ?
        """.trimMargin(), 3) {
          bindString(0, serialNumber)
          bindString(1, name)
          bindString(2, rawKey)
        }
    notifyQueries(1741789372) { emit ->
      emit("hwModel")
    }
  }
}
