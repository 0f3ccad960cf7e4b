/*
 * Gives typed reads and writes over the carModel table through a SqlDriver, converting selected
 * columns with carModelAdapter. Each read returns a Query whose mapper reads the cursor by column
 * position, so a mapper's parameter order must match the selected column order; the overloads
 * without a mapper feed that row into CarModel or a small wrapper type. Reads that take arguments
 * are inner Query classes holding those arguments, registering listeners on the "carModel" key and
 * rebuilding their statement on each execute. Writes run driver.execute and then emit the same
 * key. The methods use two different sets of column names (brandLogo, id_s, vehicle_brand_id… and
 * brandLogoData, syncStatus, vehicleBrandId…), so each method's SQL, binds and mapper must stay
 * within its own set.
 */
package unnamed

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Wraps the carModel statements. carModelAdapter converts each Kotlin field to the Long or Double
 * that is stored and back again. Nullable columns skip the adapter when the value is NULL, so
 * adapters never see null.
 *
 * Reads and writes the carModel table. Every write finishes with notifyQueries on the "carModel"
 * key, which re-runs every observed Query registered on that key. The localId, remoteId,
 * syncStatus and vehicleBrandId columns go through carModelAdapter in both directions, so each
 * adapter's encode and decode must be exact inverses. Otherwise a value written here will not read
 * back or match in a WHERE clause.
 */
class CarModelQueries(
  driver: SqlDriver,
  internal val carModelAdapter: CarModel.CarModelAdapters,
) : TransacterImpl(driver) {
  /**
   * Builds a live Query for rows whose localId lies between minId and maxId, both ends included
   * since SQL BETWEEN is inclusive, and hands each row to mapper. The statement is SELECT *, so
   * positions 0 to 19 follow the table's own column order, and adding or reordering a table column
   * shifts every index read here. A nullable column reaches its adapter only when the cursor holds
   * a value. id_s (5), name (9) and vehicle_brand_id (12) are read with !! and throw on a NULL.
   * When minId exceeds maxId, BETWEEN matches nothing and the result is empty.
   */
  fun <T : Any> getModelByMinMax(
    minId: Int,
    maxId: Int,
    mapper: (
      brandLogo: ByteArray?,
      brand_name: String?,
      engine_name: String?,
      transmission: Int?,
      diff_ratio: Float?,
      id_s: Long,
      localId: Int?,
      mass: Int?,
      model_name: String?,
      name: String,
      registration_number: String?,
      remoteId: Int?,
      vehicle_brand_id: Int,
      compression_ratio: Int?,
      rpm: Int?,
      distance_units: String?,
      fuel_tank_capacity_liters: Int?,
      fuel_level: Float?,
      wheel_rim_inches: Float?,
      remote_car_id: Int?,
    ) -> T,
  ): Query<T> = GetModelByMinMaxQuery(minId, maxId) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { carModelAdapter.transmissionAdapter.decode(it) },
      cursor.getDouble(4)?.let { carModelAdapter.diff_ratioAdapter.decode(it) },
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.let { carModelAdapter.massAdapter.decode(it) },
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.vehicle_brand_idAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.let { carModelAdapter.compression_ratioAdapter.decode(it) },
      cursor.getLong(14)?.let { carModelAdapter.rpmAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.let { carModelAdapter.fuel_tank_capacity_litersAdapter.decode(it) },
      cursor.getDouble(17)?.let { carModelAdapter.fuel_levelAdapter.decode(it) },
      cursor.getDouble(18)?.let { carModelAdapter.wheel_rim_inchesAdapter.decode(it) },
      cursor.getLong(19)?.let { carModelAdapter.remote_car_idAdapter.decode(it) }
    )
  }

  /**
   * Builds a CarModel from each row, passing the twenty values to the constructor in the order
   * they arrive, so the constructor's parameter order must match the cursor positions. Example:
   * getModelByMinMax(1, 10).executeAsList() lists the rows whose stored localId is 1 through 10.
   */
  fun getModelByMinMax(minId: Int, maxId: Int): Query<CarModel> = getModelByMinMax(minId, maxId) {
      brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass,
      model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm,
      distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id ->
    CarModel(
      brandLogo,
      brand_name,
      engine_name,
      transmission,
      diff_ratio,
      id_s,
      localId,
      mass,
      model_name,
      name,
      registration_number,
      remoteId,
      vehicle_brand_id,
      compression_ratio,
      rpm,
      distance_units,
      fuel_tank_capacity_liters,
      fuel_level,
      wheel_rim_inches,
      remote_car_id
    )
  }

  /**
   * Reads at most one row (LIMIT 1) whose localId equals modelId, decoding columns exactly as
   * getModelByMinMax does. A null modelId does not yield an empty result. It selects a row whose
   * localId is NULL. When several rows share that localId, the statement has no ORDER BY, so which
   * of them is returned is not fixed.
   */
  fun <T : Any> getCarById(
    modelId: Int?,
    mapper: (
      brandLogo: ByteArray?,
      brand_name: String?,
      engine_name: String?,
      transmission: Int?,
      diff_ratio: Float?,
      id_s: Long,
      localId: Int?,
      mass: Int?,
      model_name: String?,
      name: String,
      registration_number: String?,
      remoteId: Int?,
      vehicle_brand_id: Int,
      compression_ratio: Int?,
      rpm: Int?,
      distance_units: String?,
      fuel_tank_capacity_liters: Int?,
      fuel_level: Float?,
      wheel_rim_inches: Float?,
      remote_car_id: Int?,
    ) -> T,
  ): Query<T> = GetCarByIdQuery(modelId) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { carModelAdapter.transmissionAdapter.decode(it) },
      cursor.getDouble(4)?.let { carModelAdapter.diff_ratioAdapter.decode(it) },
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.let { carModelAdapter.massAdapter.decode(it) },
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.vehicle_brand_idAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.let { carModelAdapter.compression_ratioAdapter.decode(it) },
      cursor.getLong(14)?.let { carModelAdapter.rpmAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.let { carModelAdapter.fuel_tank_capacity_litersAdapter.decode(it) },
      cursor.getDouble(17)?.let { carModelAdapter.fuel_levelAdapter.decode(it) },
      cursor.getDouble(18)?.let { carModelAdapter.wheel_rim_inchesAdapter.decode(it) },
      cursor.getLong(19)?.let { carModelAdapter.remote_car_idAdapter.decode(it) }
    )
  }

  /**
   * Wraps the row in CarModel. Because LIMIT 1 yields zero or one row, executeAsOneOrNull reads it
   * without throwing when nothing matches.
   */
  fun getCarById(modelId: Int?): Query<CarModel> = getCarById(modelId) {
      brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass,
      model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm,
      distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id ->
    CarModel(
      brandLogo,
      brand_name,
      engine_name,
      transmission,
      diff_ratio,
      id_s,
      localId,
      mass,
      model_name,
      name,
      registration_number,
      remoteId,
      vehicle_brand_id,
      compression_ratio,
      rpm,
      distance_units,
      fuel_tank_capacity_liters,
      fuel_level,
      wheel_rim_inches,
      remote_car_id
    )
  }

  /**
   * Reads the aggregate MAX(id_s). An aggregate without GROUP BY returns one row even on an empty
   * table, holding NULL, so mapper receives max = null there instead of getting no row. The
   * "carModel" key makes the query re-emit after each write in this class.
   */
  fun <T : Any> getIdOfTheMostRecentlyUpdated(mapper: (max: Long?) -> T): Query<T> =
      Query(-1_503_221_478, arrayOf("carModel"), driver, "CarModel.sq",
      "getIdOfTheMostRecentlyUpdated", """
  |SELECT MAX(id_s)
  |FROM carModel
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the maximum in GetIdOfTheMostRecentlyUpdated, whose max is null when the table has no
   * rows.
   */
  fun getIdOfTheMostRecentlyUpdated(): Query<GetIdOfTheMostRecentlyUpdated> =
      getIdOfTheMostRecentlyUpdated { max ->
    GetIdOfTheMostRecentlyUpdated(
      max
    )
  }

  /**
   * Lists every row ordered by name ascending, using the fixed-text Query factory because no
   * argument changes the SQL. It reads SELECT * by position like getModelByMinMax, so the same !!
   * columns throw on NULL. Rows with equal names come back in no fixed order.
   */
  fun <T : Any> allCarModels(
    mapper: (
      brandLogo: ByteArray?,
      brand_name: String?,
      engine_name: String?,
      transmission: Int?,
      diff_ratio: Float?,
      id_s: Long,
      localId: Int?,
      mass: Int?,
      model_name: String?,
      name: String,
      registration_number: String?,
      remoteId: Int?,
      vehicle_brand_id: Int,
      compression_ratio: Int?,
      rpm: Int?,
      distance_units: String?,
      fuel_tank_capacity_liters: Int?,
      fuel_level: Float?,
      wheel_rim_inches: Float?,
      remote_car_id: Int?,
    ) -> T,
  ): Query<T> = Query(1_204_515_643, arrayOf("carModel"),
      driver, "CarModel.sq", "allCarModels",
      """
  |SELECT *
  |FROM carModel
  |ORDER BY name ASC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { carModelAdapter.transmissionAdapter.decode(it) },
      cursor.getDouble(4)?.let { carModelAdapter.diff_ratioAdapter.decode(it) },
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.let { carModelAdapter.massAdapter.decode(it) },
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.vehicle_brand_idAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.let { carModelAdapter.compression_ratioAdapter.decode(it) },
      cursor.getLong(14)?.let { carModelAdapter.rpmAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.let { carModelAdapter.fuel_tank_capacity_litersAdapter.decode(it) },
      cursor.getDouble(17)?.let { carModelAdapter.fuel_levelAdapter.decode(it) },
      cursor.getDouble(18)?.let { carModelAdapter.wheel_rim_inchesAdapter.decode(it) },
      cursor.getLong(19)?.let { carModelAdapter.remote_car_idAdapter.decode(it) }
    )
  }

  /**
   * Returns every row as a CarModel in the same name order, mapping the twenty values positionally
   * into the constructor.
   */
  fun allCarModels(): Query<CarModel> = allCarModels {
      brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass,
      model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm,
      distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id ->
    CarModel(
      brandLogo,
      brand_name,
      engine_name,
      transmission,
      diff_ratio,
      id_s,
      localId,
      mass,
      model_name,
      name,
      registration_number,
      remoteId,
      vehicle_brand_id,
      compression_ratio,
      rpm,
      distance_units,
      fuel_tank_capacity_liters,
      fuel_level,
      wheel_rim_inches,
      remote_car_id
    )
  }

  /**
   * Returns every row whose vehicle_brand_id equals modelId, sorted by name ascending. The
   * argument is compared against vehicle_brand_id, not localId, and is encoded with
   * vehicle_brand_idAdapter before binding. A value that no row holds yields an empty list.
   */
  fun <T : Any> getModelsByModelId(
    modelId: Int,
    mapper: (
      brandLogo: ByteArray?,
      brand_name: String?,
      engine_name: String?,
      transmission: Int?,
      diff_ratio: Float?,
      id_s: Long,
      localId: Int?,
      mass: Int?,
      model_name: String?,
      name: String,
      registration_number: String?,
      remoteId: Int?,
      vehicle_brand_id: Int,
      compression_ratio: Int?,
      rpm: Int?,
      distance_units: String?,
      fuel_tank_capacity_liters: Int?,
      fuel_level: Float?,
      wheel_rim_inches: Float?,
      remote_car_id: Int?,
    ) -> T,
  ): Query<T> = GetModelsByModelIdQuery(modelId) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { carModelAdapter.transmissionAdapter.decode(it) },
      cursor.getDouble(4)?.let { carModelAdapter.diff_ratioAdapter.decode(it) },
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.let { carModelAdapter.massAdapter.decode(it) },
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.vehicle_brand_idAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.let { carModelAdapter.compression_ratioAdapter.decode(it) },
      cursor.getLong(14)?.let { carModelAdapter.rpmAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.let { carModelAdapter.fuel_tank_capacity_litersAdapter.decode(it) },
      cursor.getDouble(17)?.let { carModelAdapter.fuel_levelAdapter.decode(it) },
      cursor.getDouble(18)?.let { carModelAdapter.wheel_rim_inchesAdapter.decode(it) },
      cursor.getLong(19)?.let { carModelAdapter.remote_car_idAdapter.decode(it) }
    )
  }

  /**
   * Builds CarModel objects from the rows of getModelsByModelId, in the same name order.
   */
  fun getModelsByModelId(modelId: Int): Query<CarModel> = getModelsByModelId(modelId) {
      brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass,
      model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm,
      distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id ->
    CarModel(
      brandLogo,
      brand_name,
      engine_name,
      transmission,
      diff_ratio,
      id_s,
      localId,
      mass,
      model_name,
      name,
      registration_number,
      remoteId,
      vehicle_brand_id,
      compression_ratio,
      rpm,
      distance_units,
      fuel_tank_capacity_liters,
      fuel_level,
      wheel_rim_inches,
      remote_car_id
    )
  }

  /**
   * Reports whether any row other than the one identified by id already uses name. EXISTS always
   * produces exactly one row holding 0 or 1, so the !! read gets a value and getBoolean turns it
   * into false or true. Example: with rows (localId 3, "Golf") and (localId 5, "Golf"), asking for
   * "Golf" with id 3 gives true because row 5 qualifies; if only row 3 held "Golf" it gives false.
   */
  fun hasAnotherCarWithModelName(name: String, id: Int?): Query<Boolean> =
      HasAnotherCarWithModelNameQuery(name, id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Returns each row's name, duplicates included, sorted ascending; selectName drops duplicates
   * instead but has no ORDER BY. name is read with !!, so a NULL name throws.
   */
  public fun allCarModelNames(): Query<String> = Query(1_258_234_265, arrayOf("carModel"), driver,
      "CarModel.sq", "allCarModelNames", "SELECT name\nFROM carModel\nORDER BY name ASC") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Sorts by id_s descending and keeps the first row, which gives the largest id_s. Unlike
   * getIdOfTheMostRecentlyUpdated, an empty table yields no row at all, so executeAsOne throws
   * there while executeAsOneOrNull returns null.
   */
  public fun selectLatestId(): Query<Long> = Query(-1_661_401_692, arrayOf("carModel"), driver,
      "CarModel.sq", "selectLatestId", "SELECT id_s\nFROM carModel\nORDER BY id_s DESC limit 1") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Inserts one row in the first column set. The twenty values are bound at indexes 0 to 19 in the
   * order of the column list, and the 20 passed to execute is the placeholder count, which must
   * equal the number of ? marks. A nullable field is encoded only when present, so a null writes
   * NULL directly. If the database rejects the row, the driver's exception propagates and
   * notifyQueries is never reached, so observers are not told of a change that did not happen.
   */
  public fun insert(
    brandLogo: ByteArray?,
    brand_name: String?,
    engine_name: String?,
    transmission: Int?,
    diff_ratio: Float?,
    id_s: Long,
    localId: Int?,
    mass: Int?,
    model_name: String?,
    name: String,
    registration_number: String?,
    remoteId: Int?,
    vehicle_brand_id: Int,
    compression_ratio: Int?,
    rpm: Int?,
    distance_units: String?,
    fuel_tank_capacity_liters: Int?,
    fuel_level: Float?,
    wheel_rim_inches: Float?,
    remote_car_id: Int?,
  ) {
    driver.execute(-1_046_870_186, """
        |INSERT INTO carModel(brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass, model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm, distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 20) {
      bindBytes(0, brandLogo)
      bindString(1, brand_name)
      bindString(2, engine_name)
      bindLong(3, transmission?.let { carModelAdapter.transmissionAdapter.encode(it) })
      bindDouble(4, diff_ratio?.let { carModelAdapter.diff_ratioAdapter.encode(it) })
      // id_s is bound as given with no adapter, so the caller supplies this value itself.
      bindLong(5, id_s)
      bindLong(6, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(7, mass?.let { carModelAdapter.massAdapter.encode(it) })
      bindString(8, model_name)
      bindString(9, name)
      bindString(10, registration_number)
      bindLong(11, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
      // vehicle_brand_id is non-nullable, so it is encoded on every call without a null check.
      bindLong(12, carModelAdapter.vehicle_brand_idAdapter.encode(vehicle_brand_id))
      bindLong(13, compression_ratio?.let { carModelAdapter.compression_ratioAdapter.encode(it) })
      bindLong(14, rpm?.let { carModelAdapter.rpmAdapter.encode(it) })
      bindString(15, distance_units)
      bindLong(16, fuel_tank_capacity_liters?.let { carModelAdapter.fuel_tank_capacity_litersAdapter.encode(it) })
      bindDouble(17, fuel_level?.let { carModelAdapter.fuel_levelAdapter.encode(it) })
      bindDouble(18, wheel_rim_inches?.let { carModelAdapter.wheel_rim_inchesAdapter.encode(it) })
      bindLong(19, remote_car_id?.let { carModelAdapter.remote_car_idAdapter.encode(it) })
    }
    // Tell queries listening on the table that its rows changed
    notifyQueries(-1_046_870_186) { emit ->
      emit("carModel")
    }
  }

  /**
   * Holds minId and maxId so every execute, including re-runs started by listeners, binds the same
   * range.
   */
  private inner class GetModelByMinMaxQuery<out T : Any>(
    public val minId: Int,
    public val maxId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on the "carModel" key ties this query to every write in this class, since each
     * write emits that key.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    /**
     * Removes the listener from the same key it was added under; using a different key would leave
     * the listener registered.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    /**
     * Both ends are encoded with localIdAdapter, so BETWEEN compares the stored Long values. The
     * result therefore matches the Kotlin range only while that adapter keeps numeric order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_928_935_427, """
        |SELECT *
        |FROM carModel
        |WHERE localId BETWEEN ? and ?
        """.trimMargin(), mapper, 2) {
      bindLong(0, carModelAdapter.localIdAdapter.encode(minId))
      bindLong(1, carModelAdapter.localIdAdapter.encode(maxId))
    }

    override fun toString(): String = "CarModel.sq:getModelByMinMax"
  }

  /**
   * Keeps modelId, possibly null. Both the statement text and the bind read it, so one instance
   * always issues the same statement.
   */
  private inner class GetCarByIdQuery<out T : Any>(
    public val modelId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    // A NULL id only matches with IS, so the statement text depends on the argument
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
        |SELECT *
        |FROM carModel
        |WHERE localId ${ if (modelId == null) "IS" else "=" } ?
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
      // Binding null here pairs with the IS form of the comparison, so the condition becomes
      // localId IS NULL.
      bindLong(0, modelId?.let { carModelAdapter.localIdAdapter.encode(it) })
    }

    override fun toString(): String = "CarModel.sq:getCarById"
  }

  /**
   * Holds the value that execute compares with vehicle_brand_id. It never builds a NULL test,
   * because modelId is non-nullable.
   */
  private inner class GetModelsByModelIdQuery<out T : Any>(
    public val modelId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
        |SELECT *
        |FROM carModel
        |WHERE vehicle_brand_id = ?
        |ORDER BY name ASC
        """.trimMargin(), mapper, 1) {
      // Encoded with vehicle_brand_idAdapter because the comparison is made against the stored
      // vehicle_brand_id value.
      bindLong(0, carModelAdapter.vehicle_brand_idAdapter.encode(modelId))
    }

    override fun toString(): String = "CarModel.sq:getModelsByModelId"
  }

  /**
   * Holds name and an optional id, both bound fresh on every execute of the EXISTS check.
   */
  private inner class HasAnotherCarWithModelNameQuery<out T : Any>(
    public val name: String,
    public val id: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    /**
     * IS NOT is the null-aware inequality. With id 7 it keeps rows whose localId is NULL or any
     * value other than 7. With id null it keeps only rows whose localId is not NULL, so a name
     * held only by rows without a localId counts as absent.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
        |SELECT EXISTS (
        |    SELECT *
        |    FROM carModel
        |    WHERE name = ?
        |    AND localId IS NOT ?
        |)
        """.trimMargin(), mapper, 2) {
      bindString(0, name)
      bindLong(1, id?.let { carModelAdapter.localIdAdapter.encode(it) })
    }

    override fun toString(): String = "CarModel.sq:hasAnotherCarWithModelName"
  }

  /**
   * Reads rows in the second column set. The SELECT names all twenty columns, so positions follow
   * that list rather than the table's order. Plain numeric columns are narrowed with toInt or
   * toFloat; toInt keeps the low 32 bits, so a stored value outside Int range comes back wrapped.
   * Only localId, remoteId, syncStatus and vehicleBrandId go through carModelAdapter.
   * lastMeasurementUpdatedTimestampS (5), name (9) and syncStatus (12) are read with !!, so a NULL
   * in any of them throws during mapping.
   */
  public fun <T : Any> selectByLocalOrRemoteId(
    localId: Int?,
    remoteId: Int?,
    mapper: (
      brandLogoData: ByteArray?,
      brandName: String?,
      engineName: String?,
      gearNo: Int?,
      gearRatio: Float?,
      lastMeasurementUpdatedTimestampS: Long,
      localId: Int?,
      massKg: Int?,
      modelName: String?,
      name: String,
      registrationNumber: String?,
      remoteId: Int?,
      syncStatus: Int,
      transmission: Int?,
      vehicleBrandId: Int?,
      vin: String?,
      wheelAspectRatio: Int?,
      wheelDiameterM: Float?,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = SelectByLocalOrRemoteIdQuery(localId, remoteId) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4)?.toFloat(),
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.toInt(),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.syncStatusAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { carModelAdapter.vehicleBrandIdAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getDouble(17)?.toFloat(),
      cursor.getDouble(18)?.toFloat(),
      cursor.getLong(19)?.toInt(),
    )
  }

  /**
   * Passes the CarModel constructor reference as the mapper. This compiles only while the
   * constructor's parameter types match the mapper's twenty types in order.
   */
  public fun selectByLocalOrRemoteId(localId: Int?, remoteId: Int?): Query<CarModel> =
      selectByLocalOrRemoteId(localId, remoteId, ::CarModel)

  /**
   * Reads every row in the second column set, decoding exactly as selectByLocalOrRemoteId does.
   * There is no WHERE or ORDER BY, so row order is whatever SQLite returns.
   */
  public fun <T : Any> selectAll(mapper: (
    brandLogoData: ByteArray?,
    brandName: String?,
    engineName: String?,
    gearNo: Int?,
    gearRatio: Float?,
    lastMeasurementUpdatedTimestampS: Long,
    localId: Int?,
    massKg: Int?,
    modelName: String?,
    name: String,
    registrationNumber: String?,
    remoteId: Int?,
    syncStatus: Int,
    transmission: Int?,
    vehicleBrandId: Int?,
    vin: String?,
    wheelAspectRatio: Int?,
    wheelDiameterM: Float?,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
  ) -> T): Query<T> = Query(
    -308432784,
    arrayOf("carModel"),
    driver,
    "CarModel.sq",
    "selectAll",
    """
        |SELECT
        |    brandLogoData,
        |    brandName,
        |    engineName,
        |    gearNo,
        |    gearRatio,
        |    lastMeasurementUpdatedTimestampS,
        |    localId,
        |    massKg,
        |    modelName,
        |    name,
        |    registrationNumber,
        |    remoteId,
        |    syncStatus,
        |    transmission,
        |    vehicleBrandId,
        |    vin,
        |    wheelAspectRatio,
        |    wheelDiameterM,
        |    wheelRimDiameterInches,
        |    wheelWidthMm
        |FROM carModel
    """.trimMargin()
  ) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4)?.toFloat(),
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.toInt(),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.syncStatusAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { carModelAdapter.vehicleBrandIdAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getDouble(17)?.toFloat(),
      cursor.getDouble(18)?.toFloat(),
      cursor.getLong(19)?.toInt(),
    )
  }

  /**
   * Builds a CarModel from each row through the constructor reference.
   */
  public fun selectAll(): Query<CarModel> = selectAll(::CarModel)

  /**
   * Returns SQLite's changes(): the number of rows modified by the most recent INSERT, UPDATE or
   * DELETE on the same connection. It is created without a listener key, so it is an
   * ExecutableQuery that runs once per call and never re-emits. Its value belongs to a write only
   * when it runs on that write's connection right after it. Example: after updateSyncStatus has
   * moved three rows, it returns 3.
   */
  public fun selectChanges(): ExecutableQuery<Long> = Query(-268330478, driver, "CarModel.sq",
      "selectChanges", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * MIN over an empty table, or over rows whose localId is all NULL, yields one row holding NULL,
   * so mapper receives null. The value is the raw stored Long and is not decoded with
   * localIdAdapter, unlike localId in the row mappers.
   */
  public fun <T : Any> selectMinLocalId(mapper: (MIN: Long?) -> T): Query<T> = Query(921345413,
      arrayOf("carModel"), driver, "CarModel.sq", "selectMinLocalId", """
  |SELECT
  |    MIN(localId)
  |FROM carModel
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the minimum in MinLocalId through its constructor reference, with a null minimum passed
   * through unchanged.
   */
  public fun selectMinLocalId(): Query<MinLocalId> = selectMinLocalId(::MinLocalId)

  /**
   * DISTINCT drops repeated names. Without ORDER BY the order of the names is not fixed, and the
   * !! read throws if a NULL name is present.
   */
  public fun selectName(): Query<String> = Query(-971104868, arrayOf("carModel"), driver,
      "CarModel.sq", "selectName", """
  |SELECT DISTINCT
  |    name
  |FROM carModel
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Returns at most one row whose brandName, engineName, modelName and vehicleBrandId each equal
   * the matching argument and whose name equals name. All five tests are joined with AND, and a
   * null argument matches only a NULL column. Example: brandName "VW", engineName null, modelName
   * "Golf", vehicleBrandId 3, name "Mine" matches only a row with no engineName that also agrees
   * on the other four columns.
   */
  public fun <T : Any> selectNamesOrBrandId(
    brandName: String?,
    engineName: String?,
    modelName: String?,
    vehicleBrandId: Int?,
    name: String,
    mapper: (
      brandLogoData: ByteArray?,
      brandName: String?,
      engineName: String?,
      gearNo: Int?,
      gearRatio: Float?,
      lastMeasurementUpdatedTimestampS: Long,
      localId: Int?,
      massKg: Int?,
      modelName: String?,
      name: String,
      registrationNumber: String?,
      remoteId: Int?,
      syncStatus: Int,
      transmission: Int?,
      vehicleBrandId: Int?,
      vin: String?,
      wheelAspectRatio: Int?,
      wheelDiameterM: Float?,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = SelectNamesOrBrandIdQuery(brandName, engineName, modelName, vehicleBrandId, name) {
      cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4)?.toFloat(),
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.toInt(),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.syncStatusAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { carModelAdapter.vehicleBrandIdAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getDouble(17)?.toFloat(),
      cursor.getDouble(18)?.toFloat(),
      cursor.getLong(19)?.toInt(),
    )
  }

  /**
   * Builds a CarModel from the single matching row through the constructor reference, or yields
   * nothing when no row matches.
   */
  public fun selectNamesOrBrandId(
    brandName: String?,
    engineName: String?,
    modelName: String?,
    vehicleBrandId: Int?,
    name: String,
  ): Query<CarModel> = selectNamesOrBrandId(brandName, engineName, modelName, vehicleBrandId, name,
      ::CarModel)

  /**
   * The single vin argument is bound into all six LIKE tests, so it acts as one search term.
   * Example: "gol" matches a row whose modelName is "Golf". A null term makes every LOWER(?) NULL,
   * so no row matches. An empty string makes each pattern '%%', which matches every row with at
   * least one non-NULL searched column. Because % and _ in the term are not escaped, they work as
   * wildcards.
   */
  public fun <T : Any> selectNamesOrVin(vin: String?, mapper: (
    brandLogoData: ByteArray?,
    brandName: String?,
    engineName: String?,
    gearNo: Int?,
    gearRatio: Float?,
    lastMeasurementUpdatedTimestampS: Long,
    localId: Int?,
    massKg: Int?,
    modelName: String?,
    name: String,
    registrationNumber: String?,
    remoteId: Int?,
    syncStatus: Int,
    transmission: Int?,
    vehicleBrandId: Int?,
    vin: String?,
    wheelAspectRatio: Int?,
    wheelDiameterM: Float?,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
  ) -> T): Query<T> = SelectNamesOrVinQuery(vin) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4)?.toFloat(),
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.toInt(),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.syncStatusAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { carModelAdapter.vehicleBrandIdAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getDouble(17)?.toFloat(),
      cursor.getDouble(18)?.toFloat(),
      cursor.getLong(19)?.toInt(),
    )
  }

  /**
   * Builds CarModel objects from every row that the search term matches.
   */
  public fun selectNamesOrVin(vin: String?): Query<CarModel> = selectNamesOrVin(vin, ::CarModel)

  /**
   * Returns every row whose stored syncStatus equals the encoded argument. Its query class is
   * public, unlike the other inner query classes, so callers can reach its syncStatus property.
   */
  public fun <T : Any> selectSyncStatus(syncStatus: Int, mapper: (
    brandLogoData: ByteArray?,
    brandName: String?,
    engineName: String?,
    gearNo: Int?,
    gearRatio: Float?,
    lastMeasurementUpdatedTimestampS: Long,
    localId: Int?,
    massKg: Int?,
    modelName: String?,
    name: String,
    registrationNumber: String?,
    remoteId: Int?,
    syncStatus: Int,
    transmission: Int?,
    vehicleBrandId: Int?,
    vin: String?,
    wheelAspectRatio: Int?,
    wheelDiameterM: Float?,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
  ) -> T): Query<T> = SelectSyncStatusQuery(syncStatus) { cursor ->
    mapper(
      cursor.getBytes(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.toInt(),
      cursor.getDouble(4)?.toFloat(),
      cursor.getLong(5)!!,
      cursor.getLong(6)?.let { carModelAdapter.localIdAdapter.decode(it) },
      cursor.getLong(7)?.toInt(),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getLong(11)?.let { carModelAdapter.remoteIdAdapter.decode(it) },
      carModelAdapter.syncStatusAdapter.decode(cursor.getLong(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { carModelAdapter.vehicleBrandIdAdapter.decode(it) },
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getDouble(17)?.toFloat(),
      cursor.getDouble(18)?.toFloat(),
      cursor.getLong(19)?.toInt(),
    )
  }

  /**
   * Builds a CarModel from each row holding the given sync status, through the constructor
   * reference.
   */
  public fun selectSyncStatus(syncStatus: Int): Query<CarModel> =
      selectSyncStatus(syncStatus, ::CarModel)

  public fun deleteBySyncStatus(flag: Boolean, syncStatus: Int) {
    // Without the flag every row is deleted; with it only rows in the given sync status.
    driver.execute(782797392, """
    |DELETE FROM carModel
    |WHERE CASE
    |    WHEN ? THEN syncStatus = ?
    |    ELSE 1 = 1
    |END
  """.trimMargin(), 2) {
      // Binds follow placeholder order: the CASE condition first, then the status tested in its
      // THEN branch. The status is encoded and bound even when flag is false, where the ELSE
      // branch ignores it. Example: flag true with status 2 deletes only the rows whose stored
      // status encodes to 2.
      var parameterIndex = 0
      bindBoolean(parameterIndex++, flag)
      bindLong(parameterIndex++, carModelAdapter.syncStatusAdapter.encode(syncStatus))
    }
    // Emits even when no row was deleted, so observers re-run regardless; every write in this
    // class behaves the same way.
    notifyQueries(782797392) { emit ->
      emit("carModel")
    }
  }

  /**
   * Deletes every row holding that remoteId. With null it deletes every row whose remoteId is
   * NULL, which can be many rows at once.
   */
  public fun deleteByRemoteId(remoteId: Int?) {
    driver.execute(null, """
        |DELETE FROM carModel
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
      bindLong(0, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(420771976) { emit ->
      emit("carModel")
    }
  }

  public fun insertCarModel(
    brandLogoData: ByteArray?,
    brandName: String?,
    engineName: String?,
    gearNo: Int?,
    gearRatio: Float?,
    lastMeasurementUpdatedTimestampS: Long,
    localId: Int?,
    massKg: Int?,
    modelName: String?,
    name: String,
    registrationNumber: String?,
    remoteId: Int?,
    syncStatus: Int,
    transmission: Int?,
    vehicleBrandId: Int?,
    vin: String?,
    wheelAspectRatio: Int?,
    wheelDiameterM: Float?,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
  ) {
    driver.execute(-1779311314,
        """
        |INSERT INTO carModel (
        |    brandLogoData,
        |    brandName,
        |    engineName,
        |    gearNo,
        |    gearRatio,
        |    lastMeasurementUpdatedTimestampS,
        |    localId,
        |    massKg,
        |    modelName,
        |    name,
        |    registrationNumber,
        |    remoteId,
        |    syncStatus,
        |    transmission,
        |    vehicleBrandId,
        |    vin,
        |    wheelAspectRatio,
        |    wheelDiameterM,
        |    wheelRimDiameterInches,
        |    wheelWidthMm)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 20) {
      // parameterIndex increases after each bind, so the bind calls must stay in the order of the
      // column list. The final bind uses the index without ++, because nothing follows it.
      var parameterIndex = 0
      bindBytes(parameterIndex++, brandLogoData)
      bindString(parameterIndex++, brandName)
      bindString(parameterIndex++, engineName)
      bindLong(parameterIndex++, gearNo?.toLong())
      bindDouble(parameterIndex++, gearRatio?.toDouble())
      bindLong(parameterIndex++, lastMeasurementUpdatedTimestampS)
      bindLong(parameterIndex++, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(parameterIndex++, massKg?.toLong())
      bindString(parameterIndex++, modelName)
      bindString(parameterIndex++, name)
      bindString(parameterIndex++, registrationNumber)
      bindLong(parameterIndex++, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
      bindLong(parameterIndex++, carModelAdapter.syncStatusAdapter.encode(syncStatus))
      bindLong(parameterIndex++, transmission?.toLong())
      bindLong(parameterIndex++,
          vehicleBrandId?.let { carModelAdapter.vehicleBrandIdAdapter.encode(it) })
      bindString(parameterIndex++, vin)
      bindLong(parameterIndex++, wheelAspectRatio?.toLong())
      bindDouble(parameterIndex++, wheelDiameterM?.toDouble())
      bindDouble(parameterIndex++, wheelRimDiameterInches?.toDouble())
      bindLong(parameterIndex, wheelWidthMm?.toLong())
    }
    notifyQueries(-1779311314) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets the logo only on rows matching both ids, joined with AND, and a null id switches its test
   * to IS. Example: localId 4 with remoteId null updates the row with localId 4 only if its
   * remoteId is NULL.
   */
  public fun updateBrandLogoByLocalAndRemoteId(
    brandLogoData: ByteArray?,
    localId: Int?,
    remoteId: Int?,
  ) {
    // The SQL text depends on which arguments are null, so null is passed instead of a fixed
    // statement identifier. The driver then does not reuse one cached statement for both the IS
    // and the = form, while notifyQueries still takes its own fixed identifier.
    driver.execute(null, """
        |UPDATE carModel
        |SET brandLogoData = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        |AND remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 3) {
      bindBytes(0, brandLogoData)
      bindLong(1, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(2, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(2142643710) { emit ->
      emit("carModel")
    }
  }

  /**
   * Writes brandName to every row with that remoteId. A null brandName clears the column, and a
   * null remoteId targets every row whose remoteId is NULL.
   */
  public fun updateBrandName(brandName: String?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET brandName = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, brandName)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(-661147372) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets engineName on each row selected by remoteId. It uses the same IS/= switch as
   * updateBrandName, so a null remoteId reaches all rows that have no remote id.
   */
  public fun updateEngineName(engineName: String?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET engineName = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, engineName)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(1060942283) { emit ->
      emit("carModel")
    }
  }

  /**
   * Writes the timestamp and the wheel diameter in one statement so they change together. The
   * timestamp is required, while the diameter may be cleared with null.
   */
  public fun updateMeasurementAndWheelDiameter(
    lastMeasurementUpdatedTimestampS: Long,
    wheelDiameterM: Float?,
    remoteId: Int?,
  ) {
    driver.execute(null, """
        |UPDATE carModel
        |SET
        |    lastMeasurementUpdatedTimestampS = ?,
        |    wheelDiameterM = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 3) {
      bindLong(0, lastMeasurementUpdatedTimestampS)
      bindDouble(1, wheelDiameterM?.toDouble())
      bindLong(2, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(2115783028) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets modelName on the rows matched by remoteId, with null clearing the column. The new value
   * takes part in selectNamesOrBrandId matching from then on.
   */
  public fun updateModelName(modelName: String?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET modelName = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, modelName)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(-1884504138) { emit ->
      emit("carModel")
    }
  }

  /**
   * Moves every row from oldSyncStatus to newSyncStatus in one statement. Example: (2, 1) changes
   * all rows in status 1 to status 2. Both values pass through syncStatusAdapter so they compare
   * with what insertCarModel stored. A fixed identifier is used because the text never varies.
   */
  public fun updateSyncStatus(newSyncStatus: Int, oldSyncStatus: Int) {
    driver.execute(1179345019, """
        |UPDATE carModel
        |SET syncStatus = ?
        |WHERE syncStatus = ?
        """.trimMargin(), 2) {
      bindLong(0, carModelAdapter.syncStatusAdapter.encode(newSyncStatus))
      bindLong(1, carModelAdapter.syncStatusAdapter.encode(oldSyncStatus))
    }
    notifyQueries(1179345019) { emit ->
      emit("carModel")
    }
  }

  /**
   * name is non-nullable here, which keeps the column readable by the mappers that read it with
   * !!.
   */
  public fun updateName(name: String, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET name = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, name)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(388920041) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets registrationNumber on the rows matched by remoteId. The value is one of the columns that
   * selectNamesOrVin searches.
   */
  public fun updateRegistrationNumber(registrationNumber: String?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET registrationNumber = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, registrationNumber)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(336493888) { emit ->
      emit("carModel")
    }
  }

  /**
   * Gives the row or rows with this localId a remoteId and a sync status in one statement. With
   * localId null it updates every row whose localId is NULL. Once a remoteId is set, the
   * remoteId-keyed update methods can reach these rows.
   */
  public fun updateRemoteIdAndSyncStatus(
    remoteId: Int?,
    syncStatus: Int,
    localId: Int?,
  ) {
    driver.execute(null, """
        |UPDATE carModel
        |SET
        |    remoteId = ?,
        |    syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        """.trimMargin(), 3) {
      bindLong(0, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
      bindLong(1, carModelAdapter.syncStatusAdapter.encode(syncStatus))
      bindLong(2, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
    }
    notifyQueries(695626885) { emit ->
      emit("carModel")
    }
  }

  /**
   * Matches on remoteId alone, so it can reach more rows than updateBrandLogoByLocalAndRemoteId,
   * which also requires localId to match.
   */
  public fun updateBrandLogoByRemoteId(brandLogoData: ByteArray?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET brandLogoData = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindBytes(0, brandLogoData)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(801527692) { emit ->
      emit("carModel")
    }
  }

  /**
   * The tests are joined with OR, so a row changes if either id matches. A null id becomes an IS
   * NULL test that matches every row with NULL there. Example: localId 5 with remoteId null
   * updates row 5 and also every row that has no remoteId.
   */
  public fun updateSyncStatusByLocalOrRemoteId(
    syncStatus: Int,
    localId: Int?,
    remoteId: Int?,
  ) {
    driver.execute(null, """
        |UPDATE carModel
        |SET syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        |OR remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 3) {
      bindLong(0, carModelAdapter.syncStatusAdapter.encode(syncStatus))
      bindLong(1, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(2, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(389953587) { emit ->
      emit("carModel")
    }
  }

  /**
   * Overwrites all seven spec columns at once. A null argument clears its column rather than
   * leaving it unchanged, so callers must pass the current values for fields they do not mean to
   * change.
   */
  public fun updateVehicleSpecs(
    gearNo: Int?,
    gearRatio: Float?,
    massKg: Int?,
    transmission: Int?,
    wheelAspectRatio: Int?,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
    remoteId: Int?,
  ) {
    driver.execute(null, """
        |UPDATE carModel
        |SET
        |    gearNo = ?,
        |    gearRatio = ?,
        |    massKg = ?,
        |    transmission = ?,
        |    wheelAspectRatio = ?,
        |    wheelRimDiameterInches = ?,
        |    wheelWidthMm = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 8) {
      // Indexes 0 to 6 follow the SET order, and remoteId takes the last placeholder at index 7,
      // which matches the count of 8 passed to execute.
      bindLong(0, gearNo?.toLong())
      bindDouble(1, gearRatio?.toDouble())
      bindLong(2, massKg?.toLong())
      bindLong(3, transmission?.toLong())
      bindLong(4, wheelAspectRatio?.toLong())
      bindDouble(5, wheelRimDiameterInches?.toDouble())
      bindLong(6, wheelWidthMm?.toLong())
      bindLong(7, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(1365121434) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets vehicleBrandId on the rows matched by remoteId, encoding it only when non-null so null
   * writes NULL.
   */
  public fun updateVehicleBrandId(vehicleBrandId: Int?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET vehicleBrandId = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindLong(0, vehicleBrandId?.let { carModelAdapter.vehicleBrandIdAdapter.encode(it) })
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(873335060) { emit ->
      emit("carModel")
    }
  }

  /**
   * Sets vin on the rows matched by remoteId. The new value becomes searchable through
   * selectNamesOrVin.
   */
  public fun updateVin(vin: String?, remoteId: Int?) {
    driver.execute(null, """
        |UPDATE carModel
        |SET vin = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
      bindString(0, vin)
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }
    notifyQueries(-541635587) { emit ->
      emit("carModel")
    }
  }

  /**
   * JvmName on each getter makes the Java-visible accessors localId() and remoteId() instead of
   * getLocalId() and getRemoteId().
   */
  private inner class SelectByLocalOrRemoteIdQuery<out T : Any>(
    @get:JvmName(name = "localId")
    public val localId: Int?,
    @get:JvmName(name = "remoteId")
    public val remoteId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    /**
     * The id tests are joined with OR and capped with LIMIT 1 without ORDER BY. When localId and
     * remoteId match different rows, which one is returned is not fixed. A null id matches rows
     * whose column is NULL, as in updateSyncStatusByLocalOrRemoteId.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    brandLogoData,
    |    brandName,
    |    engineName,
    |    gearNo,
    |    gearRatio,
    |    lastMeasurementUpdatedTimestampS,
    |    localId,
    |    massKg,
    |    modelName,
    |    name,
    |    registrationNumber,
    |    remoteId,
    |    syncStatus,
    |    transmission,
    |    vehicleBrandId,
    |    vin,
    |    wheelAspectRatio,
    |    wheelDiameterM,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM carModel
    |WHERE localId ${ if (localId == null) "IS" else "=" } ?
    |OR remoteId ${ if (remoteId == null) "IS" else "=" } ?
    |LIMIT 1
    """.trimMargin(), mapper, 2) {
      bindLong(0, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(1, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
    }

    override fun toString(): String = "CarModel.sq:select"
  }

  /**
   * Holds the five match values. The four nullable ones each decide between IS and = when execute
   * builds its text.
   */
  private inner class SelectNamesOrBrandIdQuery<out T : Any>(
    @get:JvmName(name = "brandName")
    public val brandName: String?,
    @get:JvmName(name = "engineName")
    public val engineName: String?,
    @get:JvmName(name = "modelName")
    public val modelName: String?,
    @get:JvmName(name = "vehicleBrandId")
    public val vehicleBrandId: Int?,
    @get:JvmName(name = "name")
    public val name: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    /**
     * The five placeholders are bound 0 to 4 in WHERE order. name always uses =, because it cannot
     * be null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    brandLogoData,
    |    brandName,
    |    engineName,
    |    gearNo,
    |    gearRatio,
    |    lastMeasurementUpdatedTimestampS,
    |    localId,
    |    massKg,
    |    modelName,
    |    name,
    |    registrationNumber,
    |    remoteId,
    |    syncStatus,
    |    transmission,
    |    vehicleBrandId,
    |    vin,
    |    wheelAspectRatio,
    |    wheelDiameterM,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM carModel
    |WHERE brandName ${ if (brandName == null) "IS" else "=" } ?
    |AND engineName ${ if (engineName == null) "IS" else "=" } ?
    |AND modelName ${ if (modelName == null) "IS" else "=" } ?
    |AND vehicleBrandId ${ if (vehicleBrandId == null) "IS" else "=" } ?
    |AND name = ?
    |LIMIT 1
    """.trimMargin(), mapper, 5) {
      bindString(0, brandName)
      bindString(1, engineName)
      bindString(2, modelName)
      bindLong(3, vehicleBrandId?.let { carModelAdapter.vehicleBrandIdAdapter.encode(it) })
      bindString(4, name)
    }

    override fun toString(): String = "CarModel.sq:selectNamesOrBrandId"
  }

  /**
   * Holds the one search term reused for every placeholder. A new instance is needed to search for
   * a different term.
   */
  private inner class SelectNamesOrVinQuery<out T : Any>(
    @get:JvmName(name = "vin")
    public val vin: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    // Case-insensitive substring search of the term across all text columns.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1366043425, """
    |SELECT
    |    brandLogoData,
    |    brandName,
    |    engineName,
    |    gearNo,
    |    gearRatio,
    |    lastMeasurementUpdatedTimestampS,
    |    localId,
    |    massKg,
    |    modelName,
    |    name,
    |    registrationNumber,
    |    remoteId,
    |    syncStatus,
    |    transmission,
    |    vehicleBrandId,
    |    vin,
    |    wheelAspectRatio,
    |    wheelDiameterM,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM carModel
    |WHERE
    |    (LOWER(brandName) LIKE '%' || LOWER(?) || '%')
    |    OR
    |    (LOWER(engineName) LIKE '%' || LOWER(?) || '%')
    |    OR
    |    (LOWER(modelName) LIKE '%' || LOWER(?) || '%')
    |    OR
    |    (LOWER(name) LIKE '%' || LOWER(?) || '%')
    |    OR
    |    (LOWER(registrationNumber) LIKE '%' || LOWER(?) || '%')
    |    OR
    |    (LOWER(vin) LIKE '%' || LOWER(?) || '%')
    """.trimMargin(), mapper, 6) {
      // The same term fills all six placeholders, and the 6 passed to executeQuery must equal that
      // count.
      bindString(0, vin)
      bindString(1, vin)
      bindString(2, vin)
      bindString(3, vin)
      bindString(4, vin)
      bindString(5, vin)
    }

    override fun toString(): String = "CarModel.sq:selectNamesOrVin"
  }

  /**
   * Holds the status that execute encodes and compares with stored syncStatus. It re-runs on every
   * "carModel" emit, like the private query classes.
   */
  public inner class SelectSyncStatusQuery<out T : Any>(
    @get:JvmName(name = "syncStatus")
    public val syncStatus: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-960395074, """
    |SELECT
    |    brandLogoData,
    |    brandName,
    |    engineName,
    |    gearNo,
    |    gearRatio,
    |    lastMeasurementUpdatedTimestampS,
    |    localId,
    |    massKg,
    |    modelName,
    |    name,
    |    registrationNumber,
    |    remoteId,
    |    syncStatus,
    |    transmission,
    |    vehicleBrandId,
    |    vin,
    |    wheelAspectRatio,
    |    wheelDiameterM,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM carModel
    |WHERE syncStatus = ?
    """.trimMargin(), mapper, 1) {
      // Encoded with syncStatusAdapter so the comparison uses the same Long that insertCarModel
      // and updateSyncStatus store.
      bindLong(0, carModelAdapter.syncStatusAdapter.encode(syncStatus))
    }

    override fun toString(): String = "CarModel.sq:selectSyncStatus"
  }
}
