/*
 * Reads and writes the vehicleModelsTimestampModel table, keyed by an adapter-encoded brand id
 * with a models timestamp. deleteAll and insertOrReplace run their SQL first and then notify under
 * the table name. SelectQuery listens on that same name, so its results can be re-run after a
 * write.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class VehicleModelsTimestampQueries(
  driver: SqlDriver,
  private val vehicleModelsTimestampModelAdapter: VehicleModelsTimestamp.Adapter
) : TransacterImpl(driver) {
  /**
   * Column 0 is read with !!, so a NULL modelsTimestamp in the matched row throws when it is
   * mapped.
   */
  public fun selectByBrandId(brandId: Int): Query<Long> = SelectQuery(brandId) { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteAll() {
    driver.execute(-1070423408, """DELETE FROM vehicleModelsTimestampModel""", 0)
    notifyQueries(-1070423408) { emit -> emit("vehicleModelsTimestampModel") }
  }

  public fun insertOrReplace(brandId: Int?, modelsTimestamp: Long) {
    driver.execute(-918757474,
        """
    |INSERT OR REPLACE INTO vehicleModelsTimestampModel(brandId, modelsTimestamp)
    |VALUES(?, ?)
    """.trimMargin(), 2) {
      // A null brandId binds SQL NULL instead of going through the adapter.
      bindLong(0, brandId?.let { vehicleModelsTimestampModelAdapter.brandIdAdapter.encode(it) })
      bindLong(1, modelsTimestamp)
    }
    notifyQueries(-918757474) { emit -> emit("vehicleModelsTimestampModel") }
  }

  private inner class SelectQuery<out T : Any>(
    public val brandId: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleModelsTimestampModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleModelsTimestampModel", listener = listener)
    }

    /**
     * With LIMIT 1, the query returns at most one timestamp per brandId, even when duplicates
     * exist.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-640986655, """
    |SELECT
    |    modelsTimestamp
    |FROM vehicleModelsTimestampModel
    |WHERE brandId = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, vehicleModelsTimestampModelAdapter.brandIdAdapter.encode(brandId))
    }

    public override fun toString(): String = "VehicleModelsTimestampModel.sq:select"
  }
}
