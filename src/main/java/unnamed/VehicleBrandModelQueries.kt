/*
 * Reads and writes the vehicleBrandModel table through a SQLDelight driver, mapping each row into
 * VehicleBrandModel or a type the caller chooses. Each select returns a Query whose mapper decodes
 * column 0 with the brandId adapter and reads columns 1 and 2 as strings. Insert and deleteAll
 * call notifyQueries with the table name after they write. The parameterised queries register
 * their listeners on the driver under that same name, so live selects re-run after each write.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class VehicleBrandModelQueries(
  driver: SqlDriver,
  private val vehicleBrandModelAdapter: VehicleBrandModel.VehicleBrandModelAdapters,
) : TransacterImpl(driver) {
  /**
   * Nothing runs until the Query is executed. The !! on columns 0 and 2 throws if a row holds null
   * there, while a null logoUrl passes through unchanged.
   */
  public fun <T : Any> selectMatching(name: String, mapper: (
    brandId: Int,
    logoUrl: String?,
    name: String,
  ) -> T): Query<T> = SelectMatchingQuery(name) { cursor ->
    mapper(
      vehicleBrandModelAdapter.brandIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  /**
   * The row lambda names its last parameter name_ so that it does not shadow the search argument.
   */
  public fun selectMatching(name: String): Query<VehicleBrandModel> = selectMatching(name) { brandId,
      logoUrl, name_ ->
    VehicleBrandModel(
      brandId,
      logoUrl,
      name_
    )
  }

  public fun <T : Any> selectById(brandId: Int, mapper: (
    brandId: Int,
    logoUrl: String?,
    name: String,
  ) -> T): Query<T> = SelectByBrandIdQuery(brandId) { cursor ->
    mapper(
      vehicleBrandModelAdapter.brandIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  public fun selectById(brandId: Int): Query<VehicleBrandModel> = selectById(brandId) { brandId_,
      logoUrl, name ->
    VehicleBrandModel(
      brandId_,
      logoUrl,
      name
    )
  }

  /**
   * It takes no arguments, so it uses the Query factory with a table list instead of an inner
   * class. ORDER BY name DESC puts, for example, Volvo before Audi.
   */
  public fun <T : Any> selectAll(mapper: (
    brandId: Int,
    logoUrl: String?,
    name: String,
  ) -> T): Query<T> = Query(-1331829637, arrayOf("vehicleBrandModel"), driver,
      "VehicleBrandModel.sq", "selectAll", """
  |SELECT
  |    brandId,
  |    logoUrl,
  |    name
  |FROM vehicleBrandModel
  |ORDER BY name DESC
  """.trimMargin()) { cursor ->
    mapper(
      vehicleBrandModelAdapter.brandIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1),
      cursor.getString(2)!!
    )
  }

  public fun selectAll(): Query<VehicleBrandModel> = selectAll { brandId, logoUrl, name ->
    VehicleBrandModel(
      brandId,
      logoUrl,
      name
    )
  }

  public fun deleteAll() {
    driver.execute(141287413, """DELETE FROM vehicleBrandModel""", 0)
    notifyQueries(141287413) { emit ->
      emit("vehicleBrandModel")
    }
  }

  public fun insert(
    brandId: Int?,
    logoUrl: String?,
    name: String,
  ) {
    driver.execute(292953347, """
        |INSERT INTO vehicleBrandModel(
        |    brandId,
        |    logoUrl,
        |    name
        |)
        |VALUES(?, ?, ?)
        """.trimMargin(), 3) {
      // A null brandId is bound as null without calling the adapter, and a non-null one is encoded
      // to Long first.
      bindLong(0, brandId?.let(vehicleBrandModelAdapter.brandIdAdapter::encode))
      bindString(1, logoUrl)
      bindString(2, name)
    }
    notifyQueries(292953347) { emit ->
      emit("vehicleBrandModel")
    }
  }

  private inner class SelectMatchingQuery<out T : Any>(
    @get:JvmName("name")
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleBrandModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleBrandModel", listener = listener)
    }

    /**
     * Both sides go through LOWER and the text is wrapped in % wildcards, so "bm" matches "BMW"
     * and an empty string matches every non-null name. There is no ORDER BY, so the database
     * decides the row order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1203177117, """
    |SELECT
    |    brandId,
    |    logoUrl,
    |    name
    |FROM vehicleBrandModel
    |WHERE LOWER(name) LIKE '%' || LOWER(?) || '%'
    """.trimMargin(), mapper, 1) {
      bindString(0, name)
    }

    override fun toString(): String = "VehicleBrandModel.sq:selectMatching"
  }

  private inner class SelectByBrandIdQuery<out T : Any>(
    @get:JvmName("brandId")
    public val brandId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("vehicleBrandModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("vehicleBrandModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(570724166, """
    |SELECT
    |    brandId,
    |    logoUrl,
    |    name
    |FROM vehicleBrandModel
    |WHERE brandId = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      // The key is encoded with the same adapter that insert uses, so the comparison is between
      // identical Long values. LIMIT 1 caps the result at one row.
      bindLong(0, vehicleBrandModelAdapter.brandIdAdapter.encode(brandId))
    }

    override fun toString(): String = "VehicleBrandModel.sq:select"
  }
}
