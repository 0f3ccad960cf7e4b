/*
 * Reads and writes rows of the vehicleEnginesTimestampModel table through the SqlDriver, pairing a
 * brand id with an engines timestamp. Each write runs its SQL first and then calls notifyQueries
 * with the table name. SelectQuery registers listeners under that same name, so queries it
 * returned are told to re-run after a write. Brand ids pass through the adapter's brandIdAdapter
 * to become the Long bound to the column.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class VehicleEnginesTimestampModelQueries(
  driver: SqlDriver,
  private val vehicleEnginesTimestampModelAdapter: VehicleEnginesTimestampModel.Adapter
) : TransacterImpl(driver) {
  /**
   * Reads column 0 with !!, so a NULL enginesTimestamp in the matched row throws
   * NullPointerException when the row is mapped.
   */
  public fun selectByBrandId(brandId: Int): Query<Long> = SelectQuery(brandId) { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteAll() {
    driver.execute(-1817091997, """DELETE FROM vehicleEnginesTimestampModel""", 0)
    notifyQueries(-1817091997) { emit -> emit("vehicleEnginesTimestampModel") }
  }

  public fun insertOrReplace(brandId: Int?, enginesTimestamp: Long) {
    driver.execute(-1665426063,
        """
    |INSERT OR REPLACE INTO vehicleEnginesTimestampModel(brandId, enginesTimestamp)
    |VALUES(?, ?)
    """.trimMargin(), 2) {
      // A null brandId binds SQL NULL and skips the adapter.
      bindLong(0, brandId?.let { vehicleEnginesTimestampModelAdapter.brandIdAdapter.encode(it) })
      bindLong(1, enginesTimestamp)
    }
    notifyQueries(-1665426063) { emit -> emit("vehicleEnginesTimestampModel") }
  }

  private inner class SelectQuery<out T : Any>(
    public val brandId: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleEnginesTimestampModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleEnginesTimestampModel", listener = listener)
    }

    /**
     * LIMIT 1 yields at most one timestamp, even when several rows share the brandId.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1387655244, """
    |SELECT
    |    enginesTimestamp
    |FROM vehicleEnginesTimestampModel
    |WHERE brandId = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, vehicleEnginesTimestampModelAdapter.brandIdAdapter.encode(brandId))
    }

    public override fun toString(): String = "VehicleEnginesTimestampModel.sq:select"
  }
}
