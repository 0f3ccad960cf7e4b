/*
 * Reads, inserts and deletes rows of the vehicleEngineModel table through a SQLDelight driver. The
 * select filters by two text fragments at once and maps seven columns, decoding the Int ones
 * through the adapters held in VehicleEngineModel.Adapter. Every write ends with notifyQueries for
 * the table name. The select's listeners register on the driver under that name, so open queries
 * re-run after inserts and deletes.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class VehicleEngineModelQueries(
  driver: SqlDriver,
  private val vehicleEngineModelAdapter: VehicleEngineModel.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order. The !! calls throw on a null brandId, brandName,
   * engineId or fullName, while engineCode and both power columns may be null.
   */
  public fun <T : Any> selectMatching(
    fullName: String,
    brandName: String,
    mapper: (
      brandId: Int,
      brandName: String,
      engineCode: String?,
      engineId: Int,
      enginePowerKW: Int?,
      enginePowerPS: Int?,
      fullName: String,
    ) -> T,
  ): Query<T> = SelectMatchingQuery(fullName, brandName) { cursor ->
    mapper(
      vehicleEngineModelAdapter.brandIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2),
      vehicleEngineModelAdapter.engineIdAdapter.decode(cursor.getLong(3)!!),
      cursor.getLong(4)?.let { vehicleEngineModelAdapter.enginePowerKWAdapter.decode(it) },
      cursor.getLong(5)?.let { vehicleEngineModelAdapter.enginePowerPSAdapter.decode(it) },
      cursor.getString(6)!!
    )
  }

  public fun selectMatching(fullName: String, brandName: String): Query<VehicleEngineModel> =
      selectMatching(fullName, brandName) { brandId, brandName_, engineCode, engineId, enginePowerKW,
      enginePowerPS, fullName_ ->
    VehicleEngineModel(
      brandId,
      brandName_,
      engineCode,
      engineId,
      enginePowerKW,
      enginePowerPS,
      fullName_
    )
  }

  /**
   * Deletes only the engines whose stored brandId equals the encoded argument. When no rows match,
   * nothing fails and listeners are still notified.
   */
  public fun deleteByBrandId(brandId: Int) {
    driver.execute(1987318182, """
        |DELETE FROM vehicleEngineModel
        |WHERE brandId = ?
        """.trimMargin(), 1) {
      bindLong(0, vehicleEngineModelAdapter.brandIdAdapter.encode(brandId))
    }
    notifyQueries(1987318182) { emit ->
      emit("vehicleEngineModel")
    }
  }

  public fun deleteAll() {
    driver.execute(-1928149477, """DELETE FROM vehicleEngineModel""", 0)
    notifyQueries(-1928149477) { emit ->
      emit("vehicleEngineModel")
    }
  }

  public fun insert(
    brandId: Int,
    brandName: String,
    engineCode: String?,
    engineId: Int,
    enginePowerKW: Int?,
    enginePowerPS: Int?,
    fullName: String,
  ) {
    driver.execute(2138984116, """
        |INSERT INTO vehicleEngineModel(
        |    brandId,
        |    brandName,
        |    engineCode,
        |    engineId,
        |    enginePowerKW,
        |    enginePowerPS,
        |    fullName
        |)
        |VALUES(?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindLong(0, vehicleEngineModelAdapter.brandIdAdapter.encode(brandId))
      bindString(1, brandName)
      bindString(2, engineCode)
      bindLong(3, vehicleEngineModelAdapter.engineIdAdapter.encode(engineId))
      // A null power value skips the adapter and is bound as null, while a value such as 110 kW is
      // encoded to Long before binding.
      bindLong(4, enginePowerKW?.let(vehicleEngineModelAdapter.enginePowerKWAdapter::encode))
      bindLong(5, enginePowerPS?.let(vehicleEngineModelAdapter.enginePowerPSAdapter::encode))
      bindString(6, fullName)
    }
    notifyQueries(2138984116) { emit ->
      emit("vehicleEngineModel")
    }
  }

  /**
   * Stores both search strings so that each execution binds them in the same order as the
   * placeholders.
   */
  private inner class SelectMatchingQuery<out T : Any>(
    @get:JvmName("fullName")
    public val fullName: String,
    @get:JvmName("brandName")
    public val brandName: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleEngineModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleEngineModel", listener = listener)
    }

    /**
     * Both filters must match, case-insensitively. A fullName of "golf" with a brandName of "vw"
     * finds a row named "Golf 2.0 TDI" under brand "VW", and an empty string turns that filter off
     * for non-null values. Results are sorted by fullName ascending.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(987818516, """
	|SELECT
	|    brandId,
	|    brandName,
	|    engineCode,
	|    engineId,
	|    enginePowerKW,
	|    enginePowerPS,
	|    fullName
	|FROM vehicleEngineModel
	|WHERE LOWER(fullName) LIKE '%' || LOWER(?) || '%'
	|AND LOWER(brandName) LIKE '%' || LOWER(?) || '%'
	|ORDER BY fullName ASC
	""".trimMargin(), mapper, 2) {
      bindString(0, fullName)
      bindString(1, brandName)
    }

    override fun toString(): String = "VehicleEngineModel.sq:selectMatching"
  }
}
