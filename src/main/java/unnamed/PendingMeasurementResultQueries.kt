/*
 * Reads, inserts and deletes rows of the pendingMeasurementResultModel table through a SqlDelight
 * driver. Each column is converted between its stored SQL type and its Kotlin type by the adapter
 * bundle given to the constructor. The SELECT and the INSERT list the same twenty-four columns in
 * the same order, so a cursor index and a bind index with the same number name the same column.
 * Both write methods notify listeners on the table name after the statement runs. selectById only
 * builds a query object, and its SQL runs when the caller executes it.
 */
package unnamed

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The class gets the driver and notifyQueries from TransacterImpl. The adapter bundle holds one
 * encode/decode pair for each column whose Kotlin type differs from its stored type; chartData,
 * chartDataCrc, id and rawDataCrc pass through as plain strings.
 */
class PendingMeasurementResultQueries(
  driver: SqlDriver,
  private val pendingMeasurementResultModelAdapter: PendingMeasurementResult.PendingMeasurementResultAdapters,
) : TransacterImpl(driver) {
  // id_ keeps the row's id apart from the query's id parameter
  public fun selectById(id: String): ExecutableQuery<PendingMeasurementResult> = selectById(id) { bufferSizeB,
      carMassKg, chartData, chartDataCrc, engineRpmAtMaxOutputPower, engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower, engineRpmAtWheelMaxOutputTorque, gearNo, gearRatio, id_,
      maxOutputPowerHp, maxOutputTorqueNm, maxSpeedKmh, pressureHPa, rawDataChunks, rawDataChunksCrc,
      rawDataCrc, temperatureC, wheelAspectRatio, wheelMaxOutputPowerHp, wheelMaxOutputTorqueNm,
      wheelRimDiameterInches, wheelWidthMm ->
    PendingMeasurementResult(
      bufferSizeB,
      carMassKg,
      chartData,
      chartDataCrc,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearNo,
      gearRatio,
      id_,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      pressureHPa,
      rawDataChunks,
      rawDataChunksCrc,
      rawDataCrc,
      temperatureC,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * The mapper receives the columns already decoded, in SELECT order, so callers can build any
   * type T without touching the cursor. The convenience overload above passes the
   * PendingMeasurementResult constructor as this mapper.
   */
  public fun <T : Any> selectById(id: String,
    mapper: (
      bufferSizeB: Int,
      carMassKg: Int,
      chartData: String,
      chartDataCrc: String,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearNo: Int,
      gearRatio: Float,
      id: String,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int,
      pressureHPa: Float,
      rawDataChunks: List<String>?,
      rawDataChunksCrc: List<String>?,
      rawDataCrc: String,
      temperatureC: Float,
      wheelAspectRatio: Int,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float,
      wheelWidthMm: Int,
    ) -> T
  ): ExecutableQuery<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!.let { pendingMeasurementResultModelAdapter.bufferSizeBAdapter.decode(it) },
      cursor.getLong(1)!!.let { pendingMeasurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!.let { pendingMeasurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(it) },
      cursor.getLong(5)!!.let { pendingMeasurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(it) },
      cursor.getLong(6)!!.let { pendingMeasurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(it) },
      cursor.getLong(7)!!.let { pendingMeasurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(it) },
      cursor.getLong(8)!!.let { pendingMeasurementResultModelAdapter.gearNoAdapter.decode(it) },
      cursor.getDouble(9)!!.let { pendingMeasurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getString(10)!!,
      cursor.getDouble(11)!!.let { pendingMeasurementResultModelAdapter.maxOutputPowerHpAdapter.decode(it) },
      cursor.getDouble(12)!!.let { pendingMeasurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(it) },
      cursor.getLong(13)!!.let { pendingMeasurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getDouble(14)!!.let { pendingMeasurementResultModelAdapter.pressureHPaAdapter.decode(it) },
      cursor.getString(15)?.let { pendingMeasurementResultModelAdapter.rawDataChunksAdapter.decode(it) },
      cursor.getString(16)?.let { pendingMeasurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(17)!!,
      cursor.getDouble(18)!!.let { pendingMeasurementResultModelAdapter.temperatureCAdapter.decode(it) },
      cursor.getLong(19)!!.let { pendingMeasurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      cursor.getDouble(20)!!.let { pendingMeasurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(it) },
      cursor.getDouble(21)!!.let { pendingMeasurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(it) },
      cursor.getDouble(22)!!.let { pendingMeasurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(23)!!.let { pendingMeasurementResultModelAdapter.wheelWidthMmAdapter.decode(it) }
    )
  }

  /**
   * Removes every row in one statement, with no bound parameters.
   */
  public fun deleteAll() {
    driver.execute(164662702, """DELETE FROM pendingMeasurementResultModel""", 0)
    // This uses the same identifier as the execute call above. Emitting the table name tells any
    // listener registered on pendingMeasurementResultModel that its data changed.
    notifyQueries(164662702) { emit ->
      emit("pendingMeasurementResultModel")
    }
  }

  /**
   * A null rawDataChunks or rawDataChunksCrc is stored as SQL NULL, and every other argument must
   * be non-null. For example, inserting with rawDataChunks = null binds NULL at index 15, and
   * selectById later hands null back for that field.
   */
  public fun insert(
    bufferSizeB: Int,
    carMassKg: Int,
    chartData: String,
    chartDataCrc: String,
    engineRpmAtMaxOutputPower: Int,
    engineRpmAtMaxOutputTorque: Int,
    engineRpmAtWheelMaxOutputPower: Int,
    engineRpmAtWheelMaxOutputTorque: Int,
    gearNo: Int,
    gearRatio: Float,
    id: String,
    maxOutputPowerHp: Float,
    maxOutputTorqueNm: Float,
    maxSpeedKmh: Int,
    pressureHPa: Float,
    rawDataChunks: List<String>?,
    rawDataChunksCrc: List<String>?,
    rawDataCrc: String,
    temperatureC: Float,
    wheelAspectRatio: Int,
    wheelMaxOutputPowerHp: Float,
    wheelMaxOutputTorqueNm: Float,
    wheelRimDiameterInches: Float,
    wheelWidthMm: Int,
  ) {
    // The count 24 must equal the number of placeholders. trimMargin removes each line's leading
    // "|" margin before the SQL reaches the driver.
    driver.execute(316328636, """
        |INSERT INTO pendingMeasurementResultModel (
        |    bufferSizeB,
        |    carMassKg,
        |    chartData,
        |    chartDataCrc,
        |    engineRpmAtMaxOutputPower,
        |    engineRpmAtMaxOutputTorque,
        |    engineRpmAtWheelMaxOutputPower,
        |    engineRpmAtWheelMaxOutputTorque,
        |    gearNo,
        |    gearRatio,
        |    id,
        |    maxOutputPowerHp,
        |    maxOutputTorqueNm,
        |    maxSpeedKmh,
        |    pressureHPa,
        |    rawDataChunks,
        |    rawDataChunksCrc,
        |    rawDataCrc,
        |    temperatureC,
        |    wheelAspectRatio,
        |    wheelMaxOutputPowerHp,
        |    wheelMaxOutputTorqueNm,
        |    wheelRimDiameterInches,
        |    wheelWidthMm)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 24) {
          // Bind indexes start at 0 and follow the column list, so index 0 is bufferSizeB and
          // index 23 is wheelWidthMm. Reordering the columns in the SQL requires reordering these
          // calls to match.
          bindLong(0, pendingMeasurementResultModelAdapter.bufferSizeBAdapter.encode(bufferSizeB))
      bindLong(1, pendingMeasurementResultModelAdapter.carMassKgAdapter.encode(carMassKg))
      bindString(2, chartData)
      bindString(3, chartDataCrc)
      bindLong(4, pendingMeasurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.encode(engineRpmAtMaxOutputPower))
      bindLong(5, pendingMeasurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.encode(engineRpmAtMaxOutputTorque))
      bindLong(6, pendingMeasurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.encode(engineRpmAtWheelMaxOutputPower))
      bindLong(7, pendingMeasurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.encode(engineRpmAtWheelMaxOutputTorque))
      bindLong(8, pendingMeasurementResultModelAdapter.gearNoAdapter.encode(gearNo))
      bindDouble(9, pendingMeasurementResultModelAdapter.gearRatioAdapter.encode(gearRatio))
      bindString(10, id)
      bindDouble(11, pendingMeasurementResultModelAdapter.maxOutputPowerHpAdapter.encode(maxOutputPowerHp))
      bindDouble(12, pendingMeasurementResultModelAdapter.maxOutputTorqueNmAdapter.encode(maxOutputTorqueNm))
      bindLong(13, pendingMeasurementResultModelAdapter.maxSpeedKmhAdapter.encode(maxSpeedKmh))
      bindDouble(14, pendingMeasurementResultModelAdapter.pressureHPaAdapter.encode(pressureHPa))
      // The ?.let skips the adapter when the list is null, so bindString receives null instead of
      // an encoded string.
      bindString(15, rawDataChunks?.let(pendingMeasurementResultModelAdapter.rawDataChunksAdapter::encode))
      bindString(16, rawDataChunksCrc?.let(pendingMeasurementResultModelAdapter.rawDataChunksCrcAdapter::encode))
      bindString(17, rawDataCrc)
      bindDouble(18, pendingMeasurementResultModelAdapter.temperatureCAdapter.encode(temperatureC))
      bindLong(19, pendingMeasurementResultModelAdapter.wheelAspectRatioAdapter.encode(wheelAspectRatio))
      bindDouble(20, pendingMeasurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.encode(wheelMaxOutputPowerHp))
      bindDouble(21, pendingMeasurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.encode(wheelMaxOutputTorqueNm))
      bindDouble(22, pendingMeasurementResultModelAdapter.wheelRimDiameterInchesAdapter.encode(wheelRimDiameterInches))
      bindLong(23, pendingMeasurementResultModelAdapter.wheelWidthMmAdapter.encode(wheelWidthMm))
              }
    // Listeners on the table are notified only after the insert statement has run.
    notifyQueries(316328636) { emit ->
      emit("pendingMeasurementResultModel")
    }
  }

  /**
   * This is an inner class so that execute can reach the outer driver. It extends ExecutableQuery,
   * not a listening Query, so it runs once per execute call and does not re-run when the table
   * changes.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    /**
     * LIMIT 1 makes the result at most one row, and an unknown id yields no rows. The mapper
     * passed here comes from the caller of execute, which wraps the row mapper given to the
     * constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(594099455, """
    |SELECT
    |    bufferSizeB,
    |    carMassKg,
    |    chartData,
    |    chartDataCrc,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearNo,
    |    gearRatio,
    |    id,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    pressureHPa,
    |    rawDataChunks,
    |    rawDataChunksCrc,
    |    rawDataCrc,
    |    temperatureC,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM pendingMeasurementResultModel
    |WHERE id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      // The single placeholder at index 0 receives the id captured when the query was built.
      bindString(0, id)
    }

    override fun toString(): String = "PendingMeasurementResultModel.sq:select"
  }
}
