package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Wraps the carModel statements. carModelAdapter converts each Kotlin field to the Long or Double
 * that is stored and back again. Nullable columns skip the adapter when the value is NULL, so
 * adapters never see null.
 */
class CarModelQueries(
  driver: SqlDriver,
  private val carModelAdapter: CarModelAdapter,
) : TransacterImpl(driver) {
  /**
   * The cursor indices 0 to 19 follow the column order that SELECT * returns. Adding or reordering
   * table columns shifts every index below. Columns 5, 9 and 12 are read with !!, so a NULL in
   * id_s, name or vehicle_brand_id throws instead of mapping.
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
   * Positional pass-through, so the argument order here must match the CarModel constructor.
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
   * Same column layout as getModelByMinMax. A null modelId selects a row whose localId is NULL
   * rather than matching nothing.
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
   * Positional pass-through, so the argument order here must match the CarModel constructor.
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
   * MAX over an empty table still returns one row holding NULL, so mapper receives null rather
   * than no row at all.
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
   * The result is never empty. Callers must handle max == null for an empty table.
   */
  fun getIdOfTheMostRecentlyUpdated(): Query<GetIdOfTheMostRecentlyUpdated> =
      getIdOfTheMostRecentlyUpdated { max ->
    GetIdOfTheMostRecentlyUpdated(
      max
    )
  }

  /**
   * SELECT * ties the cursor indices below to the table's column order, as in getModelByMinMax.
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
   * Positional pass-through, so the argument order here must match the CarModel constructor.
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
   * modelId is compared with vehicle_brand_id, not localId, so this returns every row of one
   * brand, sorted by name.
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
   * Positional pass-through, so the argument order here must match the CarModel constructor.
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
   * EXISTS always yields exactly one row holding 0 or 1, so the !! below cannot fail.
   */
  fun hasAnotherCarWithModelName(name: String, id: Int?): Query<Boolean> =
      HasAnotherCarWithModelNameQuery(name, id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * name is read with !!, so a NULL name throws while mapping.
   */
  public fun allCarModelNames(): Query<String> = Query(1_258_234_265, arrayOf("carModel"), driver,
      "CarModel.sq", "allCarModelNames", "SELECT name\nFROM carModel\nORDER BY name ASC") { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Unlike getIdOfTheMostRecentlyUpdated, an empty table gives no row here, so !! only runs on a
   * real id_s.
   */
  public fun selectLatestId(): Query<Long> = Query(-1_661_401_692, arrayOf("carModel"), driver,
      "CarModel.sq", "selectLatestId", "SELECT id_s\nFROM carModel\nORDER BY id_s DESC limit 1") { cursor ->
    cursor.getLong(0)!!
  }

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
    // The count 20 must equal the number of placeholders. Each bind index must match the column's
    // position in the INSERT list. The same identifier is passed to notifyQueries below.
    driver.execute(-1_046_870_186, """
        |INSERT INTO carModel(brandLogo, brand_name, engine_name, transmission, diff_ratio, id_s, localId, mass, model_name, name, registration_number, remoteId, vehicle_brand_id, compression_ratio, rpm, distance_units, fuel_tank_capacity_liters, fuel_level, wheel_rim_inches, remote_car_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 20) {
      // Indices are 0-based and run in the same order as the column list above.
      bindBytes(0, brandLogo)
      bindString(1, brand_name)
      bindString(2, engine_name)
      // Nullable values are encoded only when present. Otherwise NULL is bound unchanged.
      bindLong(3, transmission?.let { carModelAdapter.transmissionAdapter.encode(it) })
      bindDouble(4, diff_ratio?.let { carModelAdapter.diff_ratioAdapter.encode(it) })
      bindLong(5, id_s)
      bindLong(6, localId?.let { carModelAdapter.localIdAdapter.encode(it) })
      bindLong(7, mass?.let { carModelAdapter.massAdapter.encode(it) })
      bindString(8, model_name)
      bindString(9, name)
      bindString(10, registration_number)
      bindLong(11, remoteId?.let { carModelAdapter.remoteIdAdapter.encode(it) })
      // vehicle_brand_id is non-nullable, so it is always encoded.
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
   * Keeps the bound arguments so that execute can rebind them each time the query re-runs after a
   * table change.
   */
  private inner class GetModelByMinMaxQuery<out T : Any>(
    public val minId: Int,
    public val maxId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on carModel so that the notifyQueries call in insert re-runs this query.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("carModel", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("carModel", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_928_935_427, """
        |SELECT *
        |FROM carModel
        |WHERE localId BETWEEN ? and ?
        """.trimMargin(), mapper, 2) {
      // BETWEEN includes both ends. For example, minId 3 and maxId 5 return localId 3, 4 and 5. If
      // minId is greater than maxId, nothing is returned. Rows with a NULL localId never match.
      bindLong(0, carModelAdapter.localIdAdapter.encode(minId))
      bindLong(1, carModelAdapter.localIdAdapter.encode(maxId))
    }

    override fun toString(): String = "CarModel.sq:getModelByMinMax"
  }

  /**
   * The statement text changes with modelId, so execute passes null instead of one fixed statement
   * identifier.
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
      // When modelId is null, NULL is bound and paired with IS. At most one row comes back because
      // of LIMIT 1, even if localId repeats.
      bindLong(0, modelId?.let { carModelAdapter.localIdAdapter.encode(it) })
    }

    override fun toString(): String = "CarModel.sq:getCarById"
  }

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
      // The parameter is named modelId but is encoded with the vehicle_brand_id adapter, because
      // it is compared with that column.
      bindLong(0, carModelAdapter.vehicle_brand_idAdapter.encode(modelId))
    }

    override fun toString(): String = "CarModel.sq:getModelsByModelId"
  }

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
     * IS NOT treats NULL as a comparable value. With id 5, rows of the same name whose localId is
     * anything but 5 count, including NULL. With id null, only rows of that name with a non-null
     * localId count.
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
      // Binding NULL here is intended, because IS NOT handles it. An = comparison would never
      // match.
      bindLong(1, id?.let { carModelAdapter.localIdAdapter.encode(it) })
    }

    override fun toString(): String = "CarModel.sq:hasAnotherCarWithModelName"
  }
}
