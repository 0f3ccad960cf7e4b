/*
 * Reads, inserts and clears brandsTimestamp values in vehiclesTimestampModel. selectTimestamp uses
 * the library's Query factory with this table name as its key. As a result, the notifyQueries
 * calls in deleteAll and insert make it re-run.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class VehiclesTimestampQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * When there are several rows, LIMIT 1 with no ORDER BY returns one of them, not necessarily the
   * latest one inserted.
   */
  public fun selectTimestamp(): Query<Long> = Query(800536662, arrayOf("vehiclesTimestampModel"), driver,
      "VehiclesTimestampModel.sq", "select", """
  |SELECT
  |    brandsTimestamp
  |FROM vehiclesTimestampModel
  |LIMIT 1
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteAll() {
    driver.execute(371099909, """DELETE FROM vehiclesTimestampModel""", 0)
    notifyQueries(371099909) { emit -> emit("vehiclesTimestampModel") }
  }

  public fun insert(brandsTimestamp: Long) {
    driver.execute(522765843,
        """
    |INSERT INTO vehiclesTimestampModel(brandsTimestamp)
    |VALUES(?)
    """.trimMargin(), 1) {
      bindLong(0, brandsTimestamp)
    }
    notifyQueries(522765843) { emit -> emit("vehiclesTimestampModel") }
  }
}
