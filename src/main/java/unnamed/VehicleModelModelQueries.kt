/*
 * Runs SQL against the vehicleModelModel table: a case-insensitive substring search, deletes and
 * inserts. selectMatching delegates to selectMatchingMapped, which builds a SelectMatchingQuery.
 * That query's cursor mapper decodes the brand and model ids from Long through the adapter. Every
 * write calls notifyQueries with the table name after executing, which reaches the listeners that
 * SelectMatchingQuery registers under the same name.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class VehicleModelModelQueries(
  driver: SqlDriver,
  private val vehicleModelModelAdapter: VehicleModelModel.Adapter
) : TransacterImpl(driver) {
  /**
   * Cursor indexes 0 to 3 must match the column order of the SELECT in
   * SelectMatchingQuery.execute. Every column is read with !!, so a NULL in any of them throws.
   */
  public fun <T : Any> selectMatchingMapped(
    name: String?,
    brandName: String?,
    mapper: (
      brandId: Int,
      brandName: String,
      modelId: Int,
      name: String,
    ) -> T
  ): Query<T> = SelectMatchingQuery(name, brandName) { cursor ->
    mapper(
      vehicleModelModelAdapter.brandIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1)!!,
      vehicleModelModelAdapter.modelIdAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!
    )
  }

  public fun selectMatching(name: String?, brandName: String?): Query<VehicleModelModel> =
      selectMatchingMapped(name, brandName)
      { brandId, brandName_, modelId, name_ ->
    VehicleModelModel(
      brandId,
      brandName_,
      modelId,
      name_
    )
  }

  /**
   * Removes every model row for one brand, matched on the adapter-encoded id.
   */
  public fun deleteByBrandId(brandId: Int) {
    driver.execute(397195283, """
        |DELETE FROM vehicleModelModel
        |WHERE brandId = ?
        """.trimMargin(), 1) {
      bindLong(0, vehicleModelModelAdapter.brandIdAdapter.encode(brandId))
    }
    notifyQueries(397195283) { emit -> emit("vehicleModelModel") }
  }

  public fun deleteAll() {
    driver.execute(209841294, """DELETE FROM vehicleModelModel""", 0)
    notifyQueries(209841294) { emit -> emit("vehicleModelModel") }
  }

  public fun insert(
    brandId: Int,
    brandName: String,
    modelId: Int?,
    name: String
  ) {
    driver.execute(548861217,
        """
    |INSERT INTO vehicleModelModel(
    |    brandId,
    |    brandName,
    |    modelId,
    |    name
    |)
    |VALUES(?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindLong(0, vehicleModelModelAdapter.brandIdAdapter.encode(brandId))
      bindString(1, brandName)
      // modelId may be null and then binds SQL NULL. The other three values are always bound.
      bindLong(2, modelId?.let { vehicleModelModelAdapter.modelIdAdapter.encode(it) })
      bindString(3, name)
    }
    notifyQueries(548861217) { emit -> emit("vehicleModelModel") }
  }

  private inner class SelectMatchingQuery<out T : Any>(
    public val name: String?,
    public val brandName: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleModelModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleModelModel", listener = listener)
    }

    /**
     * Each argument becomes a %...% LIKE pattern on lowercased text, so name "ac" matches a stored
     * "Accord". A null argument makes the pattern NULL, which matches no row. An empty string
     * matches every non-null value. A % or _ inside an argument acts as a wildcard.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1523133567,
        """
    |SELECT
    |    brandId,
    |    brandName,
    |    modelId,
    |    name
    |FROM vehicleModelModel
    |WHERE LOWER(name) LIKE '%' || LOWER(?) || '%'
    |AND LOWER(brandName) LIKE '%' || LOWER(?) || '%'
    |ORDER BY name ASC
    """.trimMargin(), mapper, 2) {
      bindString(0, name)
      bindString(1, brandName)
    }

    public override fun toString(): String = "VehicleModelModel.sq:selectMatching"
  }
}
