/*
 * Maps the measurementResultModel table to typed Kotlin calls on a SqlDriver. Each select comes in
 * two forms: a generic one that decodes every cursor row into the caller's mapper, and a plain one
 * that feeds those values to the MeasurementResultModel constructor. Parameterised selects are
 * private inner Query subclasses that build their SQL on each execution and listen on the table
 * key. Because of that key, every insert, update or delete, once it calls notifyQueries, makes
 * live queries run again. At the end, two cursor mappers fill 31 slots by column index and two row
 * factories cast those slots back into typed arguments, so the mappers and factories depend on
 * each other's slot order and boxed types.
 */
package unnamed

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda
import app.cash.sqldelight.db.SqlCursor as qm

/**
 * Holds the cursor mappers and row factories for MeasurementResultModel. Every one of them relies
 * on the same fixed order of 31 columns, indexed 0 to 30.
 *
 * Reads and writes the measurementResultModel table. Int columns cross the driver as Long and
 * Float columns as Double, each through its matching adapter in measurementResultModelAdapter. The
 * two List<String> columns are stored as text through their adapters. Every mutation ends by
 * notifying the table name "measurementResultModel", which is the same name the listenable queries
 * register, so the two spellings must stay identical for observers to refresh.
 */
class MeasurementResultModelQueries(
  driver: SqlDriver,
  private val measurementResultModelAdapter: MeasurementResultModel.MeasurementResultAdapters,
) : TransacterImpl(driver) {
  // Name under which the row mappers below reach the adapters.
  internal val adapter: MeasurementResultModel.MeasurementResultAdapters
    get() = measurementResultModelAdapter

  /**
   * @param localId Filter by localId
   * @param remoteId Filter by remoteId
   */
  public fun <T : Any> selectByLocalIdOrRemoteId(
    localId: Int?,
    remoteId: Int?,
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = SelectByLocalIdOrRemoteId(localId, remoteId) { cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * Forwards each of the 31 decoded values, in column order, as a positional constructor argument.
   * A column added to the SELECT must therefore be added at the same position in the mapper
   * signature, the cursor lambda, this lambda and the constructor, or values shift into the wrong
   * properties.
   */
  public fun selectByLocalIdOrRemoteId(localId: Int?, remoteId: Int?): Query<MeasurementResultModel>
      = selectByLocalIdOrRemoteId(localId, remoteId) { carId, carMassKg, chartDataBufferSizeB,
      chartDataCrc, chartDataData, engineRpmAtMaxOutputPower, engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower, engineRpmAtWheelMaxOutputTorque, gearRatio, localId,
      maxOutputPowerHp, maxOutputTorqueNm, maxSpeedKmh, name, normalization, pressureHPa,
      rawDataChunksCrc, rawDataChunksData, rawDataCrc, remoteId, serialNumber, syncStatus,
      temperatureC, transmission, updatedTimestampS, wheelAspectRatio, wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm, wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * The library's Query factory takes a fixed identifier, the table key array, the file name, a
   * label and the SQL text, and the result is listenable on that table. The SQL has no parameters
   * and never changes, so one identifier can serve as the prepared statement's cache key. There is
   * no ORDER BY, so SQLite decides the row order and callers must not rely on it.
   */
  public fun <T : Any> selectAll(
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = Query(1274768341,
      arrayOf("measurementResultModel"), driver, "MeasurementResultModel.sq", "selectAll",
      "SELECT\n    carId,\n    carMassKg,\n    chartDataBufferSizeB,\n    chartDataCrc,\n    chartDataData,\n    engineRpmAtMaxOutputPower,\n    engineRpmAtMaxOutputTorque,\n    engineRpmAtWheelMaxOutputPower,\n    engineRpmAtWheelMaxOutputTorque,\n    gearRatio,\n    localId,\n    maxOutputPowerHp,\n    maxOutputTorqueNm,\n    maxSpeedKmh,\n    name,\n    normalization,\n    pressureHPa,\n    rawDataChunksCrc,\n    rawDataChunksData,\n    rawDataCrc,\n    remoteId,\n    serialNumber,\n    syncStatus,\n    temperatureC,\n    transmission,\n    updatedTimestampS,\n    wheelAspectRatio,\n    wheelMaxOutputPowerHp,\n    wheelMaxOutputTorqueNm,\n    wheelRimDiameterInches,\n    wheelWidthMm\nFROM measurementResultModel") {
      // Column i of the SELECT list is read at index i. Nullable columns go through ?.let, so a
      // stored NULL becomes Kotlin null and the adapter is never called. Non-null columns use !!,
      // which throws NullPointerException if the table holds a NULL there. Example: a row with
      // gearRatio NULL and pressureHPa 1013.25 gives gearRatio = null, and pressureHPa goes
      // through the adapter's decode of 1013.25.
      cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * Plain form of selectAll. It builds one MeasurementResultModel per row by passing all 31 mapper
   * arguments on, position for position, with no change to any value.
   */
  public fun selectAll(): Query<MeasurementResultModel> = selectAll { carId, carMassKg,
      chartDataBufferSizeB, chartDataCrc, chartDataData, engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque, engineRpmAtWheelMaxOutputPower, engineRpmAtWheelMaxOutputTorque,
      gearRatio, localId, maxOutputPowerHp, maxOutputTorqueNm, maxSpeedKmh, name, normalization,
      pressureHPa, rawDataChunksCrc, rawDataChunksData, rawDataCrc, remoteId, serialNumber,
      syncStatus, temperatureC, transmission, updatedTimestampS, wheelAspectRatio,
      wheelMaxOutputPowerHp, wheelMaxOutputTorqueNm, wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * @param carId Filter by carId
   */
  public fun <T : Any> selectByCarId(
    carId: Int?,
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = SelectByCarId(carId) {
      // This mapper runs once per row of SelectByCarId's result. The rows arrive with the largest
      // updatedTimestampS first, so list position 0 is the most recently updated measurement for
      // the car.
      cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * @param carId Filter by carId
   */
  public fun selectByCarId(carId: Int?): Query<MeasurementResultModel> = selectByCarId(carId) {
      // Plain form of selectByCarId. The result keeps SelectByCarId's newest-first order because
      // the mapper only repackages each row.
      carId, carMassKg, chartDataBufferSizeB, chartDataCrc, chartDataData,
      engineRpmAtMaxOutputPower, engineRpmAtMaxOutputTorque, engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque, gearRatio, localId, maxOutputPowerHp, maxOutputTorqueNm,
      maxSpeedKmh, name, normalization, pressureHPa, rawDataChunksCrc, rawDataChunksData,
      rawDataCrc, remoteId, serialNumber, syncStatus, temperatureC, transmission,
      updatedTimestampS, wheelAspectRatio, wheelMaxOutputPowerHp, wheelMaxOutputTorqueNm,
      wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * @param remoteId Filter by remoteId
   */
  public fun <T : Any> selectByRemoteId(
    remoteId: Int?,
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> =
      SelectByRemoteId(remoteId) { cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * @param remoteId Filter by remoteId
   */
  public fun selectByRemoteId(remoteId: Int?): Query<MeasurementResultModel> = selectByRemoteId(remoteId)
      { carId, carMassKg, chartDataBufferSizeB, chartDataCrc, chartDataData,
      engineRpmAtMaxOutputPower, engineRpmAtMaxOutputTorque, engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque, gearRatio, localId, maxOutputPowerHp, maxOutputTorqueNm,
      maxSpeedKmh, name, normalization, pressureHPa, rawDataChunksCrc, rawDataChunksData,
      rawDataCrc, remoteId, serialNumber, syncStatus, temperatureC, transmission,
      updatedTimestampS, wheelAspectRatio, wheelMaxOutputPowerHp, wheelMaxOutputTorqueNm,
      wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * The Query built here gets no table key array, so it is only an ExecutableQuery and cannot be
   * observed. SQLite's changes() reports how many rows the most recent completed INSERT, UPDATE or
   * DELETE on the same connection modified. Read it right after the mutation on that connection;
   * for example, if deleteByRemoteId(10) removed 2 rows, this yields 2. getLong(0)!! is safe here
   * because changes() always returns a number.
   */
  public fun countChanges(): ExecutableQuery<Long> = Query(681122551, driver, "MeasurementResultModel.sq",
      "selectChanges", "SELECT changes()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * @param carId Filter by carId
   */
  public fun countByCarId(carId: Int?): Query<Long> = CountByCarId(carId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Returns rows for one car whose identity differs from the given one, newest first. The
   * three-way WHERE logic, including how null arguments are handled, is built inside SelectExcept.
   * Rows with both localId and remoteId set never satisfy either branch of that filter, so they
   * are never returned.
   */
  public fun <T : Any> selectExcept(
    carId: Int?,
    remoteId: Int?,
    localId: Int?,
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> = SelectExcept(carId, remoteId, localId) { cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * Plain form of selectExcept. The argument order carId, remoteId, localId is passed through
   * unchanged, and it is also the order in which SelectExcept binds its three placeholders.
   */
  public fun selectExcept(
    carId: Int?,
    remoteId: Int?,
    localId: Int?,
  ): Query<MeasurementResultModel> = selectExcept(carId, remoteId, localId) { carId, carMassKg,
      chartDataBufferSizeB, chartDataCrc, chartDataData, engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque, engineRpmAtWheelMaxOutputPower, engineRpmAtWheelMaxOutputTorque,
      gearRatio, localId, maxOutputPowerHp, maxOutputTorqueNm, maxSpeedKmh, name, normalization,
      pressureHPa, rawDataChunksCrc, rawDataChunksData, rawDataCrc, remoteId, serialNumber,
      syncStatus, temperatureC, transmission, updatedTimestampS, wheelAspectRatio,
      wheelMaxOutputPowerHp, wheelMaxOutputTorqueNm, wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * MIN(localId) ignores NULL localIds. It returns NULL when the table is empty or every localId
   * is NULL, which is why getLong(0) is handed on without !!. Example: localIds 3, 7 and NULL give
   * 3, and an empty table gives null. An aggregate without GROUP BY always returns exactly one
   * row.
   */
  public fun <T : Any> selectMinLocalId(mapper: (Long?) -> T): Query<T> = Query(-578079104,
      arrayOf("measurementResultModel"), driver, "MeasurementResultModel.sq", "selectMinLocalId",
      "SELECT\n    MIN(localId)\nFROM measurementResultModel") { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  /**
   * Wraps the single MIN(localId) value in a MeasurementSummary. The query always yields exactly
   * one row, so executeAsOne does not fail even on an empty table; the summary then simply carries
   * null.
   */
  public fun selectAllSummaries(): Query<MeasurementSummary> = selectMinLocalId { minLocalId ->
    MeasurementSummary(
      minLocalId
    )
  }

  /**
   * @param carId Filter by carId
   */
  public fun selectNameByCarId(carId: Int?): Query<String> = SelectNameByCarId(carId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Fetches records by sync status
   */
  public fun <T : Any> selectBySyncStatus(
    syncStatus: Int,
    mapper: (
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelAspectRatio: Int?,
      wheelMaxOutputPowerHp: Float,
      wheelMaxOutputTorqueNm: Float,
      wheelRimDiameterInches: Float?,
      wheelWidthMm: Int?,
    ) -> T,
  ): Query<T> =
      SelectBySyncStatus(syncStatus) { cursor ->
    mapper(
      cursor.getLong(0)?.let { measurementResultModelAdapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { measurementResultModelAdapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { measurementResultModelAdapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { measurementResultModelAdapter.localIdAdapter.decode(it) },
      measurementResultModelAdapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      measurementResultModelAdapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { measurementResultModelAdapter.normalizationAdapter.decode(it) },
      measurementResultModelAdapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { measurementResultModelAdapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      measurementResultModelAdapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      measurementResultModelAdapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { measurementResultModelAdapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.decode(it) },
      measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { measurementResultModelAdapter.wheelWidthMmAdapter.decode(it) },
    )
  }

  /**
   * Fetches records by sync status
   */
  public fun selectBySyncStatus(syncStatus: Int): Query<MeasurementResultModel> =
      selectBySyncStatus(syncStatus) { carId, carMassKg, chartDataBufferSizeB, chartDataCrc,
      chartDataData, engineRpmAtMaxOutputPower, engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower, engineRpmAtWheelMaxOutputTorque, gearRatio, localId,
      maxOutputPowerHp, maxOutputTorqueNm, maxSpeedKmh, name, normalization, pressureHPa,
      rawDataChunksCrc, rawDataChunksData, rawDataCrc, remoteId, serialNumber, syncStatus,
      temperatureC, transmission, updatedTimestampS, wheelAspectRatio, wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm, wheelRimDiameterInches, wheelWidthMm ->
    MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelAspectRatio,
      wheelMaxOutputPowerHp,
      wheelMaxOutputTorqueNm,
      wheelRimDiameterInches,
      wheelWidthMm
    )
  }

  /**
   * When flag is true, deletes only records with specific syncStatus
   */
  public fun deleteBySyncStatusCase(flag: Boolean, syncStatus: Int) {
    // The identifier is fixed because the SQL text never changes. The first placeholder chooses
    // the branch. When flag is true, only rows with syncStatus equal to the second argument are
    // deleted. When flag is false, the ELSE branch 1 = 1 holds for every row and the whole table
    // is emptied. Example: (false, 2) removes all rows, and the 2 is still encoded and bound but
    // has no effect.
    driver.execute(151070219,
        """
    |DELETE FROM measurementResultModel
    |WHERE CASE
    |    WHEN ? THEN syncStatus = ?
    |    ELSE 1 = 1
    |END
    """.trimMargin(), 2) {
      // The flag fills placeholder 0, the WHEN condition. SQLDelight binds a Boolean as 1 or 0,
      // which SQLite treats as true or false in the CASE.
      bindBoolean(0, flag)
      // syncStatus is encoded through its adapter even when flag is false, so the adapter must
      // accept any Int passed in.
      bindLong(1, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
    }
    // Notifies even when no row matched, so listeners may run again with an unchanged result.
    // Inside a transaction, TransacterImpl holds the notification until the transaction ends
    // instead of sending it at once.
    notifyQueries(151070219) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * With a null localId the WHERE becomes IS ? bound to NULL, which deletes the rows whose localId
   * is NULL. An = comparison with NULL is never true in SQL and would delete nothing. Example:
   * deleteByLocalId(null) removes rows never given a localId, and deleteByLocalId(4) removes rows
   * with localId 4.
   */
  public fun deleteByLocalId(localId: Int?) {
    // A null identifier tells the driver not to cache this statement under a key. The SQL text
    // differs between the IS and = forms, so one cached statement could not serve both.
    driver.execute(null, """
        |DELETE FROM measurementResultModel
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          // A null localId binds SQL NULL without calling the adapter. A non-null one is encoded
          // to Long, the same way localId is encoded on insert, so the comparison matches stored
          // values.
          bindLong(0, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
        }
    // Uses a fixed identifier even though the execute call passed null. Within a transaction that
    // identifier lets TransacterImpl record this mutation's tables once, however often it runs.
    notifyQueries(1715245516) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Same IS / = switch as deleteByLocalId, keyed on remoteId. deleteByRemoteId(null) removes every
   * row without a remote id, and deleteByRemoteId(10) removes rows whose remoteId is 10.
   */
  public fun deleteByRemoteId(remoteId: Int?) {
    // The SQL text depends on whether remoteId is null, so no cache identifier is passed.
    driver.execute(null, """
        |DELETE FROM measurementResultModel
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          // The encoded remoteId must match how it was stored by insertMeasurementResult and
          // updateRemoteIdAndSyncStatus, which use the same remoteIdAdapter.
          bindLong(0, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Listeners on the measurementResultModel key run again after every call, including calls that
    // deleted nothing.
    notifyQueries(-780653349) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Writes one row from 31 arguments that follow the same order as the SELECT lists and the column
   * list below. Null arguments for nullable columns are stored as SQL NULL. Passing arguments to
   * the wrong parameters compiles whenever their types match, so keep call sites named or ordered
   * with care.
   */
  public fun insertMeasurementResult(
    carId: Int?,
    carMassKg: Int?,
    chartDataBufferSizeB: Int?,
    chartDataCrc: String?,
    chartDataData: String?,
    engineRpmAtMaxOutputPower: Int,
    engineRpmAtMaxOutputTorque: Int,
    engineRpmAtWheelMaxOutputPower: Int,
    engineRpmAtWheelMaxOutputTorque: Int,
    gearRatio: Float?,
    localId: Int?,
    maxOutputPowerHp: Float,
    maxOutputTorqueNm: Float,
    maxSpeedKmh: Int?,
    name: String,
    normalization: Int?,
    pressureHPa: Float,
    rawDataChunksCrc: List<String>?,
    rawDataChunksData: List<String>?,
    rawDataCrc: String?,
    remoteId: Int?,
    serialNumber: String?,
    syncStatus: Int,
    temperatureC: Float,
    transmission: Int?,
    updatedTimestampS: Long,
    wheelAspectRatio: Int?,
    wheelMaxOutputPowerHp: Float,
    wheelMaxOutputTorqueNm: Float,
    wheelRimDiameterInches: Float?,
    wheelWidthMm: Int?,
  ) {
    // The SQL text is constant, so a fixed identifier lets the driver reuse the prepared
    // statement. The 31 placeholders, the 31 listed columns and the parameter count 31 must all
    // change together.
    driver.execute(557016041,
        """INSERT INTO measurementResultModel (
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(),
        31) {
          // Bind indexes start at 0 and follow the column list exactly: index 0 fills carId, index
          // 30 fills wheelWidthMm. Nullable Int values are encoded only when present.
          bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
          bindLong(1, carMassKg?.let { measurementResultModelAdapter.carMassKgAdapter.encode(it) })
          bindLong(2, chartDataBufferSizeB?.let { measurementResultModelAdapter.chartDataBufferSizeBAdapter.encode(it) })
          // Plain String columns go straight to the driver with no adapter, and a null String is
          // stored as NULL.
          bindString(3, chartDataCrc)
          bindString(4, chartDataData)
          // These non-null Int columns are always encoded through their adapters, so a bound value
          // is never NULL here.
          bindLong(5, measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.encode(engineRpmAtMaxOutputPower))
          bindLong(6, measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.encode(engineRpmAtMaxOutputTorque))
          bindLong(7, measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.encode(engineRpmAtWheelMaxOutputPower))
          bindLong(8, measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.encode(engineRpmAtWheelMaxOutputTorque))
          // A Float? reaches the driver as a Double through gearRatioAdapter. When read back it
          // arrives as Double, and the mapper decodes it again.
          bindDouble(9, gearRatio?.let { measurementResultModelAdapter.gearRatioAdapter.encode(it) })
          bindLong(10, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
          bindDouble(11, measurementResultModelAdapter.maxOutputPowerHpAdapter.encode(maxOutputPowerHp))
          bindDouble(12, measurementResultModelAdapter.maxOutputTorqueNmAdapter.encode(maxOutputTorqueNm))
          bindLong(13, maxSpeedKmh?.let { measurementResultModelAdapter.maxSpeedKmhAdapter.encode(it) })
          // name is the only non-null String column. Every select reads it back with !!, so a row
          // missing it would make the mappers throw.
          bindString(14, name)
          bindLong(15, normalization?.let { measurementResultModelAdapter.normalizationAdapter.encode(it) })
          bindDouble(16, measurementResultModelAdapter.pressureHPaAdapter.encode(pressureHPa))
          // Both list columns are turned into a single String by their adapters. A null list stays
          // NULL, and an empty list is stored as whatever its adapter produces for it.
          bindString(17, rawDataChunksCrc?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.encode(it) })
          bindString(18, rawDataChunksData?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.encode(it) })
          bindString(19, rawDataCrc)
          // remoteId may be null at insert time. The later remote-id-keyed updates and selects
          // then reach such a row only through their IS NULL form.
          bindLong(20, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
          bindString(21, serialNumber)
          // syncStatus is required. Its encoded value is what selectBySyncStatus, updateSyncStatus
          // and deleteBySyncStatusCase compare against.
          bindLong(22, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
          bindDouble(23, measurementResultModelAdapter.temperatureCAdapter.encode(temperatureC))
          bindLong(24, transmission?.let { measurementResultModelAdapter.transmissionAdapter.encode(it) })
          // updatedTimestampS is already a Long and is bound without an adapter. This stored value
          // is what the ORDER BY in SelectByCarId and SelectExcept sorts on.
          bindLong(25, updatedTimestampS)
          bindLong(26, wheelAspectRatio?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.encode(it) })
          bindDouble(27, measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.encode(wheelMaxOutputPowerHp))
          bindDouble(28, measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.encode(wheelMaxOutputTorqueNm))
          // A Float? becomes Double through its adapter and NULL when absent, mirroring how
          // gearRatio is bound.
          bindDouble(29, wheelRimDiameterInches?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.encode(it) })
          // Last bind, index 30. It must stay in step with the 31st placeholder and the 31st
          // listed column.
          bindLong(30, wheelWidthMm?.let { measurementResultModelAdapter.wheelWidthMmAdapter.encode(it) })
        }
    // The notification uses the same identifier as the statement. Every query listening on
    // measurementResultModel runs again afterwards, inside or after the enclosing transaction.
    notifyQueries(557016041) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Moves every row whose carId equals OLD_carId to carId. A null OLD_carId switches the WHERE to
   * IS NULL. Example: updateCarId(9, null) assigns car 9 to every row without a car, and
   * updateCarId(null, 9) detaches all of car 9's rows.
   */
  public fun updateCarId(carId: Int?, OLD_carId: Int?) {
    // The SQL text depends on whether OLD_carId is null, so no statement cache identifier is
    // given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET carId = ?
        |WHERE carId ${ if (OLD_carId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // The new value is bound first because SET comes before WHERE in the text. Both values
          // use carIdAdapter, so the stored and compared forms agree.
          bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
          // The old value fills the WHERE placeholder. A null here is bound as NULL and matched
          // through IS.
          bindLong(1, OLD_carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
        }
    // Notifies the table key whether or not any row carried OLD_carId.
    notifyQueries(199323030) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Like the other single-column setters keyed on remoteId, this changes every row whose remoteId
   * matches, and with a null remoteId every row without one. Example: updateCarMassKg(1500, null)
   * sets 1500 on all rows not yet given a remote id.
   */
  public fun updateCarMassKg(carMassKg: Int?, remoteId: Int?) {
    // The comparison operator is chosen per call from the nullness of remoteId, so the statement
    // is not cached under an identifier.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET carMassKg = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // A null mass is allowed and clears the column to NULL for the matched rows.
          bindLong(0, carMassKg?.let { measurementResultModelAdapter.carMassKgAdapter.encode(it) })
          // remoteId goes through remoteIdAdapter so the WHERE compares it in the same form as
          // stored values.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Listeners on measurementResultModel run again after the update.
    notifyQueries(1115934315) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Replaces only chartDataData. chartDataCrc and chartDataBufferSizeB keep their stored values,
   * so a caller changing the chart data must update those separately if they should agree.
   */
  public fun updateChartDataData(chartDataData: String?, remoteId: Int?) {
    // Uses IS or = depending on whether remoteId is null, with no cache identifier.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET chartDataData = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // Stored as given, with no adapter; null clears the column.
          bindString(0, chartDataData)
          // Key for the WHERE clause, encoded as on insert.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // The table key is notified unconditionally after the statement runs.
    notifyQueries(-1016529159) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets all eight power, torque and rpm values of the matched rows in one statement, so a reader
   * never sees some of them updated and others not. The required types mean none of these columns
   * can be cleared to NULL here.
   */
  public fun updateOutputPowerAndRpm(
    engineRpmAtMaxOutputPower: Int,
    engineRpmAtMaxOutputTorque: Int,
    engineRpmAtWheelMaxOutputPower: Int,
    engineRpmAtWheelMaxOutputTorque: Int,
    maxOutputPowerHp: Float,
    maxOutputTorqueNm: Float,
    wheelMaxOutputPowerHp: Float,
    wheelMaxOutputTorqueNm: Float,
    remoteId: Int?,
  ) {
    // There are nine placeholders: eight in the SET list, in the order written, then the remoteId
    // in the WHERE. The bind indexes 0 to 8 below follow that order.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET
        |    engineRpmAtMaxOutputPower = ?,
        |    engineRpmAtMaxOutputTorque = ?,
        |    engineRpmAtWheelMaxOutputPower = ?,
        |    engineRpmAtWheelMaxOutputTorque = ?,
        |    maxOutputPowerHp = ?,
        |    maxOutputTorqueNm = ?,
        |    wheelMaxOutputPowerHp = ?,
        |    wheelMaxOutputTorqueNm = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 9) {
          // Indexes 0 to 3 are the four Int rpm values, each encoded to Long by its own adapter.
          bindLong(0, measurementResultModelAdapter.engineRpmAtMaxOutputPowerAdapter.encode(engineRpmAtMaxOutputPower))
          bindLong(1, measurementResultModelAdapter.engineRpmAtMaxOutputTorqueAdapter.encode(engineRpmAtMaxOutputTorque))
          bindLong(2, measurementResultModelAdapter.engineRpmAtWheelMaxOutputPowerAdapter.encode(engineRpmAtWheelMaxOutputPower))
          bindLong(3, measurementResultModelAdapter.engineRpmAtWheelMaxOutputTorqueAdapter.encode(engineRpmAtWheelMaxOutputTorque))
          // Indexes 4 to 7 are the four Float figures, each encoded to Double.
          bindDouble(4, measurementResultModelAdapter.maxOutputPowerHpAdapter.encode(maxOutputPowerHp))
          bindDouble(5, measurementResultModelAdapter.maxOutputTorqueNmAdapter.encode(maxOutputTorqueNm))
          bindDouble(6, measurementResultModelAdapter.wheelMaxOutputPowerHpAdapter.encode(wheelMaxOutputPowerHp))
          // Index 7 is the last SET placeholder. The next bind belongs to the WHERE clause.
          bindDouble(7, measurementResultModelAdapter.wheelMaxOutputTorqueNmAdapter.encode(wheelMaxOutputTorqueNm))
          // Index 8 is the remoteId key. A null value matches rows whose remoteId IS NULL.
          bindLong(8, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Runs after the statement so live queries see all eight new values together.
    notifyQueries(96875521) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Moves every row from one status to another in bulk. Both arguments are non-null Ints, so the
   * WHERE always uses = and the text is fixed, which allows a cache identifier. Example:
   * updateSyncStatus(2, 1) turns every status-1 row into status 2. Equal arguments change nothing
   * but still notify.
   */
  public fun updateSyncStatus(syncStatus: Int, OLD_syncStatus: Int) {
    // The identifier is shared with the notifyQueries call below.
    driver.execute(1307364982, """
        |UPDATE measurementResultModel
        |SET syncStatus = ?
        |WHERE syncStatus = ?
        """.trimMargin(), 2) {
          // The new status comes first because SET precedes WHERE.
          bindLong(0, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
          // The old status is encoded through the same adapter as stored values, so the equality
          // test compares like with like.
          bindLong(1, measurementResultModelAdapter.syncStatusAdapter.encode(OLD_syncStatus))
        }
    // Listeners run again after the bulk change, even if no row had OLD_syncStatus.
    notifyQueries(1307364982) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Renames every row matching remoteId, or every row without a remote id when remoteId is null.
   */
  public fun updateName(name: String, remoteId: Int?) {
    // The operator is chosen from the nullness of remoteId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET name = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // name is non-null in the signature, matching the !! used when the selects read it.
          bindString(0, name)
          // The WHERE key is encoded as on insert.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Notifies the table key after the rename.
    notifyQueries(-2071452636) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets or clears normalization on the rows matched by remoteId.
   */
  public fun updateNormalization(normalization: Int?, remoteId: Int?) {
    // The SQL form depends on remoteId, so no cache identifier is used.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET normalization = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // A null value is bound as NULL and clears the column; a non-null one is encoded to
          // Long.
          bindLong(0, normalization?.let { measurementResultModelAdapter.normalizationAdapter.encode(it) })
          // Encoded remoteId for the WHERE comparison.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Live queries on the table run again.
    notifyQueries(1111889956) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets pressureHPa on the rows matched by remoteId. The column is required, so it cannot be
   * cleared.
   */
  public fun updatePressureHPa(pressureHPa: Float, remoteId: Int?) {
    // The text changes with the nullness of remoteId, so no cache identifier is passed.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET pressureHPa = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // The Float is encoded to Double through pressureHPaAdapter.
          bindDouble(0, measurementResultModelAdapter.pressureHPaAdapter.encode(pressureHPa))
          // Key for the WHERE clause.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Notifies listeners after the update.
    notifyQueries(416393275) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Replaces the two chunk lists and rawDataCrc together in one statement. Passing nulls clears
   * all three on the matched rows.
   */
  public fun updateRawDataChunks(
    rawDataChunksCrc: List<String>?,
    rawDataChunksData: List<String>?,
    rawDataCrc: String?,
    remoteId: Int?,
  ) {
    // Four placeholders: three in SET, in the order written, and then remoteId in the WHERE.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET
        |    rawDataChunksCrc = ?,
        |    rawDataChunksData = ?,
        |    rawDataCrc = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 4) {
          // Each list is serialised to a String by its adapter before binding. A null list skips
          // the adapter and stores NULL.
          bindString(0, rawDataChunksCrc?.let { measurementResultModelAdapter.rawDataChunksCrcAdapter.encode(it) })
          bindString(1, rawDataChunksData?.let { measurementResultModelAdapter.rawDataChunksDataAdapter.encode(it) })
          // rawDataCrc is a plain String bound as given.
          bindString(2, rawDataCrc)
          // Index 3 is the WHERE key. A null value selects rows whose remoteId IS NULL.
          bindLong(3, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Observers get one notification covering all three changed columns.
    notifyQueries(-1291973703) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Finds rows by localId and sets their remoteId and syncStatus together. This is the only shown
   * method that writes remoteId after insert. Example: (remoteId 55, syncStatus 2, localId 4)
   * makes the row with localId 4 reachable by selectByRemoteId(55). A null localId targets rows
   * without a localId.
   */
  public fun updateRemoteIdAndSyncStatus(
    remoteId: Int?,
    syncStatus: Int,
    localId: Int?,
  ) {
    // The WHERE operator follows the nullness of localId, so no cache identifier is passed.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET
        |    remoteId = ?,
        |    syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        """.trimMargin(), 3) {
          // A null remoteId is allowed and clears the remote id on the matched rows.
          bindLong(0, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
          // The status is always encoded, since it is a required column.
          bindLong(1, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
          // Index 2 is the WHERE key, compared on localId rather than remoteId.
          bindLong(2, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
        }
    // Notifies after both columns change in the single statement.
    notifyQueries(607385770) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets syncStatus for one localId instead of by old status. A null localId updates every row
   * whose localId IS NULL.
   */
  public fun updateSyncStatusByLocalId(syncStatus: Int, localId: Int?) {
    // The SQL form depends on localId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET syncStatus = ?
        |WHERE localId ${ if (localId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // The new status fills the SET placeholder.
          bindLong(0, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
          // The localId key is encoded through localIdAdapter.
          bindLong(1, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
        }
    // Live queries on the table run again.
    notifyQueries(-691476242) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets the required temperatureC on the rows matched by remoteId.
   */
  public fun updateTemperatureC(temperatureC: Float, remoteId: Int?) {
    // The text varies with remoteId, so no cache identifier is used.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET temperatureC = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // The Float is encoded to Double through its adapter.
          bindDouble(0, measurementResultModelAdapter.temperatureCAdapter.encode(temperatureC))
          // Key for the WHERE clause.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Notifies the table key.
    notifyQueries(216918504) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets updatedTimestampS on the matched rows. This changes where they fall in the newest-first
   * order of selectByCarId and selectExcept.
   */
  public fun updateUpdatedTimestampS(updatedTimestampS: Long, remoteId: Int?) {
    // The operator depends on remoteId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET updatedTimestampS = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // The timestamp is bound raw, with no adapter, exactly as on insert and as read back at
          // cursor index 25.
          bindLong(0, updatedTimestampS)
          // Encoded remoteId for the comparison.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Listeners run again and, for time-ordered queries, may see rows reordered.
    notifyQueries(-360792033) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets or clears wheelAspectRatio on the rows matched by remoteId.
   */
  public fun updateWheelAspectRatio(wheelAspectRatio: Int?, remoteId: Int?) {
    // The text changes with remoteId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET wheelAspectRatio = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // Null clears the column; otherwise the Int is encoded to Long.
          bindLong(0, wheelAspectRatio?.let { measurementResultModelAdapter.wheelAspectRatioAdapter.encode(it) })
          // Key for the WHERE clause.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Notifies the table key.
    notifyQueries(663102545) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets or clears wheelRimDiameterInches on the rows matched by remoteId.
   */
  public fun updateWheelRimDiameterInches(wheelRimDiameterInches: Float?, remoteId: Int?) {
    // The text changes with remoteId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET wheelRimDiameterInches = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // A Float? is encoded to Double, or bound NULL when absent.
          bindDouble(0, wheelRimDiameterInches?.let { measurementResultModelAdapter.wheelRimDiameterInchesAdapter.encode(it) })
          // Key for the WHERE clause.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Notifies the table key.
    notifyQueries(1958980441) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Sets or clears wheelWidthMm on the rows matched by remoteId.
   */
  public fun updateWheelWidthMm(wheelWidthMm: Int?, remoteId: Int?) {
    // The text changes with remoteId, so no cache identifier is given.
    driver.execute(null, """
        |UPDATE measurementResultModel
        |SET wheelWidthMm = ?
        |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
        """.trimMargin(), 2) {
          // Null clears the column; otherwise the Int is encoded to Long.
          bindLong(0, wheelWidthMm?.let { measurementResultModelAdapter.wheelWidthMmAdapter.encode(it) })
          // Key for the WHERE clause.
          bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
        }
    // Last setter. Like the others it notifies measurementResultModel after running.
    notifyQueries(823742148) { emit ->
      emit("measurementResultModel")
    }
  }

  /**
   * Holds the carId argument and a row mapper. The base Query applies the mapper to each row, and
   * this class supplies the SQL and the listener wiring. The query is re-run with the same carId
   * each time it is executed, so one instance can back a live list.
   */
  private inner class SelectByCarId<out T : Any>(
    public val carId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the table key that every mutation above notifies, so any insert, update or
     * delete makes this query run again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Unregisters under the same key it was registered with. A mismatched key would leave the
     * listener attached.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * Built on every execution because the IS / = choice depends on carId. Rows come back newest
     * first. Example: timestamps 100, 300 and 200 for the car are returned in the order 300, 200,
     * 100. With a null carId, the query returns rows with no car, in the same order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM measurementResultModel
    |WHERE carId ${ if (carId == null) "IS" else "=" } ?
    |ORDER BY updatedTimestampS DESC
    """.trimMargin(), mapper, 1) {
      // The single placeholder. A null carId is bound as NULL, matching the IS form chosen above.
      bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
    }

    /**
     * Label used when the query is printed, such as in logs.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectByCarId"
  }

  /**
   * Looks up rows by remoteId with LIMIT 1, so executeAsOneOrNull gets either the row or null.
   * With a null remoteId, it returns one row without a remote id. There is no ORDER BY, so which
   * row SQLite returns is not fixed.
   */
  private inner class SelectByRemoteId<out T : Any>(
    public val remoteId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the table key so a change to any row, not only the matching one, makes the lookup
     * run again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * The SQL is rebuilt per call because the operator follows the nullness of remoteId, and no
     * cache identifier is passed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM measurementResultModel
    |WHERE remoteId ${ if (remoteId == null) "IS" else "=" } ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      // Only one placeholder, the encoded remoteId or NULL.
      bindLong(0, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectByRemoteId"
  }

  /**
   * COUNT(*) with no GROUP BY always returns exactly one row, so countByCarId's getLong(0)!! never
   * meets NULL. A car with no measurements yields 0, and a null carId counts the rows without a
   * car.
   */
  private inner class CountByCarId<out T : Any>(
    public val carId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the table key, so the count refreshes after any change.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * The operator follows the nullness of carId, so the SQL is built per call.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT COUNT(*)
    |FROM measurementResultModel
    |WHERE carId ${ if (carId == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // The single placeholder is the encoded carId, or NULL.
      bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectCountByCarId"
  }

  /**
   * Keeps all three arguments so each execution can rebuild the nullness-dependent SQL and bind
   * them in order.
   */
  private inner class SelectExcept<out T : Any>(
    public val carId: Int?,
    public val remoteId: Int?,
    public val localId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table key shared with every mutation.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * Only rows of the given car are considered. The first branch keeps local-only rows whose
     * remoteId differs from the argument; the second keeps remote-only rows whose localId differs.
     * Example: carId 5, remoteId 10, localId null gives rows of car 5 with localId NULL and
     * remoteId not 10, plus rows with remoteId NULL and any non-null localId. Rows with both ids
     * NULL match neither branch.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM measurementResultModel
    |WHERE carId ${ if (carId == null) "IS" else "=" } ?
    |AND ((localId IS NULL AND remoteId ${ if (remoteId == null) "IS NOT" else "!=" } ?) OR (remoteId IS NULL AND localId ${ if (localId != null) "!=" else "IS NOT" } ?))
    |ORDER BY updatedTimestampS DESC
    """.trimMargin(), mapper, 3) {
      // Bind order follows the placeholders as written: carId, then the remoteId of the first
      // branch, then the localId of the second.
      bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
      // A null remoteId is bound as NULL beside IS NOT, so the first branch keeps every local-only
      // row with a remoteId present.
      bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
      // A null localId is likewise bound with IS NOT, so the second branch keeps every remote-only
      // row that has a localId.
      bindLong(2, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectExcept"
  }

  /**
   * Returns one name per matching row, in no fixed order. The name column is read with !!, relying
   * on it never being NULL.
   */
  private inner class SelectNameByCarId<out T : Any>(
    public val carId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the table key, so renames through updateName refresh it.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * The operator follows the nullness of carId, so no cache identifier is passed. Only the name
     * column is selected, which is why the mapper reads index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    name
    |FROM measurementResultModel
    |WHERE carId ${ if (carId == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // The single placeholder, the encoded carId or NULL.
      bindLong(0, carId?.let { measurementResultModelAdapter.carIdAdapter.encode(it) })
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectNameByCarId"
  }

  /**
   * Finds a row by either identifier. The query is built so that a row known by only one of its
   * ids can still be found.
   */
  private inner class SelectByLocalIdOrRemoteId<out T : Any>(
    public val localId: Int?,
    public val remoteId: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the table key.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * The two conditions are joined with OR and capped at one row, with no ORDER BY. Example:
     * (localId 4, remoteId 55) returns a row having either id. (4, null) also matches any row
     * whose remoteId IS NULL, so the row returned need not carry localId 4. Which matching row
     * comes back is left to SQLite.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM measurementResultModel
    |WHERE localId ${ if (localId == null) "IS" else "=" } ?
    |OR remoteId ${ if (remoteId != null) "=" else "IS" } ?
    |LIMIT 1
    """.trimMargin(), mapper, 2) {
      // Index 0 is localId, encoded through localIdAdapter or bound as NULL.
      bindLong(0, localId?.let { measurementResultModelAdapter.localIdAdapter.encode(it) })
      // Index 1 is remoteId. Its IS / = choice is made independently of localId's.
      bindLong(1, remoteId?.let { measurementResultModelAdapter.remoteIdAdapter.encode(it) })
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:select"
  }

  /**
   * syncStatus is a non-null Int, so the WHERE always uses =, the text never changes, and a fixed
   * cache identifier can be used.
   */
  private inner class SelectBySyncStatus<out T : Any>(
    public val syncStatus: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the table key, so status changes make it run again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("measurementResultModel", listener = listener)
    }

    /**
     * Removes the listener under the same key.
     */
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("measurementResultModel", listener = listener)
    }

    /**
     * There is no ORDER BY, so rows in the same status come back in SQLite's order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1835147705, """SELECT
    |    carId,
    |    carMassKg,
    |    chartDataBufferSizeB,
    |    chartDataCrc,
    |    chartDataData,
    |    engineRpmAtMaxOutputPower,
    |    engineRpmAtMaxOutputTorque,
    |    engineRpmAtWheelMaxOutputPower,
    |    engineRpmAtWheelMaxOutputTorque,
    |    gearRatio,
    |    localId,
    |    maxOutputPowerHp,
    |    maxOutputTorqueNm,
    |    maxSpeedKmh,
    |    name,
    |    normalization,
    |    pressureHPa,
    |    rawDataChunksCrc,
    |    rawDataChunksData,
    |    rawDataCrc,
    |    remoteId,
    |    serialNumber,
    |    syncStatus,
    |    temperatureC,
    |    transmission,
    |    updatedTimestampS,
    |    wheelAspectRatio,
    |    wheelMaxOutputPowerHp,
    |    wheelMaxOutputTorqueNm,
    |    wheelRimDiameterInches,
    |    wheelWidthMm
    |FROM measurementResultModel
    |WHERE syncStatus = ?""".trimMargin(), mapper, 1) {
      // The status is encoded through the same adapter that insert and the status updates use.
      bindLong(0, measurementResultModelAdapter.syncStatusAdapter.encode(syncStatus))
    }

    /**
     * Debug label for this query.
     */
    override fun toString(): String = "MeasurementResultModel.sq:selectSyncStatus"
  }


  /** Reads one row of the cursor, decodes the columns through the adapters and hands them to the row factory. */
  class CursorToRowMapper(
    private val rowFactory: FunctionN<Any>,
    private val queries: MeasurementResultModelQueries
  ) : Lambda<Any>(1), (qm) -> Any {

    /**
     * Lets the object be used directly as a (SqlCursor) -> Any function by delegating to
     * mapCursor.
     */
    override fun invoke(p1: qm): Any = mapCursor(p1)

    /**
     * Allocates 31 null slots, fills slot i from column i, then spreads the array into
     * rowFactory's vararg invoke. Any slot this block fails to assign stays null, which the
     * factory's casts reject for required columns.
     */
    fun mapCursor(cursor: qm): Any = rowFactory(*arrayOfNulls<Any>(31).apply {
      // A nullable Int column is decoded and then forced to Int through Number. The factory reads
      // this slot with as Int?, which would throw ClassCastException for a Long. Example: stored
      // 42 becomes Int 42, and NULL stays null without calling the adapter.
      this[0] = cursor.getLong(0)?.let { 
      (queries.adapter.carIdAdapter.decode(it) as Number).toInt() 
    }
      // Same Number-to-Int step, so the factory's as Int? cast on slot 1 holds.
      this[1] = cursor.getLong(1)?.let { 
      (queries.adapter.carMassKgAdapter.decode(it) as Number).toInt() 
    }
      // Slot 2 is converted the same way for the same cast.
      this[2] = cursor.getLong(2)?.let { 
      (queries.adapter.chartDataBufferSizeBAdapter.decode(it) as Number).toInt() 
    }
      // Plain String columns are copied as read, with no adapter.
      this[3] = cursor.getString(3)
      // Slot 4 may be null, matching the String? the factory casts to.
      this[4] = cursor.getString(4)
      // Required columns are read with !!, so a stored NULL throws here.
      this[5] = cursor.getLong(5)!!.let { 
      // The decoded value is stored without conversion. The factory turns it into an Int with (as
      // Number).toInt(), so any numeric box works.
      queries.adapter.engineRpmAtMaxOutputPowerAdapter.decode(it) 
    }
      // Same rule: required, with the conversion left to the factory.
      this[6] = cursor.getLong(6)!!.let { 
      // Only the adapter's decode runs here. The factory performs the Int conversion.
      queries.adapter.engineRpmAtMaxOutputTorqueAdapter.decode(it) 
    }
      // Required column read with !!.
      this[7] = cursor.getLong(7)!!.let { 
      // The decoded value is converted to Int by the factory.
      queries.adapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(it) 
    }
      // Required column read with !!.
      this[8] = cursor.getLong(8)!!.let { 
      // The Int conversion again happens in the factory.
      queries.adapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(it) 
    }
      // A nullable Float column is read as Double, decoded, then forced to Float, because the
      // factory casts this slot with as Float?. Example: 3.9 stored gives Float 3.9.
      this[9] = cursor.getDouble(9)?.let { 
      (queries.adapter.gearRatioAdapter.decode(it) as Number).toFloat() 
    }
      // localId goes through Number to Int so the factory's as Int? cast succeeds.
      this[10] = cursor.getLong(10)?.let { 
      (queries.adapter.localIdAdapter.decode(it) as Number).toInt() 
    }
      // Required Double column read with !!.
      this[11] = cursor.getDouble(11)!!.let { 
      // The factory turns this through Number into Float, so the adapter may return any numeric
      // type.
      queries.adapter.maxOutputPowerHpAdapter.decode(it) 
    }
      // Required Double column read with !!.
      this[12] = cursor.getDouble(12)!!.let { 
      // Conversion to Float happens in the factory.
      queries.adapter.maxOutputTorqueNmAdapter.decode(it) 
    }
      // A nullable Int is forced to Int for the factory's direct cast.
      this[13] = cursor.getLong(13)?.let { 
      (queries.adapter.maxSpeedKmhAdapter.decode(it) as Number).toInt() 
    }
      // name is required and read with !!. The factory casts it with as String.
      this[14] = cursor.getString(14)!!
      // A nullable Int is forced to Int for the factory's direct cast.
      this[15] = cursor.getLong(15)?.let { 
      (queries.adapter.normalizationAdapter.decode(it) as Number).toInt() 
    }
      // Required Double column read with !!.
      this[16] = cursor.getDouble(16)!!.let { 
      // The factory converts this to Float through Number.
      queries.adapter.pressureHPaAdapter.decode(it) 
    }
      // The decoded list is stored as is. The factory's cast to List<String>? is unchecked on the
      // JVM, so wrong element types would only show up when elements are read.
      this[17] = cursor.getString(17)?.let { 
      // Decoding happens only for non-null text; NULL stays null.
      queries.adapter.rawDataChunksCrcAdapter.decode(it) 
    }
      // Second list column, handled like slot 17.
      this[18] = cursor.getString(18)?.let { 
      // Same adapter-based decoding, with the same unchecked cast waiting in the factory.
      queries.adapter.rawDataChunksDataAdapter.decode(it) 
    }
      // rawDataCrc is a plain nullable String.
      this[19] = cursor.getString(19)
      // remoteId is forced to Int so the factory's as Int? cast holds.
      this[20] = cursor.getLong(20)?.let { 
      (queries.adapter.remoteIdAdapter.decode(it) as Number).toInt() 
    }
      // serialNumber is a plain nullable String.
      this[21] = cursor.getString(21)
      // Required status column read with !!.
      this[22] = cursor.getLong(22)!!.let { 
      // Stored unconverted. The factory calls (as Number).toInt().
      queries.adapter.syncStatusAdapter.decode(it) 
    }
      // Required Double column read with !!.
      this[23] = cursor.getDouble(23)!!.let { 
      // The factory converts this to Float.
      queries.adapter.temperatureCAdapter.decode(it) 
    }
      // A nullable Int is forced to Int for the direct cast.
      this[24] = cursor.getLong(24)?.let { 
      (queries.adapter.transmissionAdapter.decode(it) as Number).toInt() 
    }
      // updatedTimestampS is the only required column stored raw, with no adapter. The factory
      // converts it with toLong().
      this[25] = cursor.getLong(25)!!
      // Slot 26 is forced to Int, and the factory casts it with as Int?.
      this[26] = cursor.getLong(26)?.let { 
      (queries.adapter.wheelAspectRatioAdapter.decode(it) as Number).toInt() 
    }
      // Required Double column read with !!.
      this[27] = cursor.getDouble(27)!!.let { 
      // Stored unconverted. The factory uses (as Number).toFloat() on slot 27.
      queries.adapter.wheelMaxOutputPowerHpAdapter.decode(it) 
    }
      // Required Double column read with !!.
      this[28] = cursor.getDouble(28)!!.let { 
      // Stored unconverted. The factory uses (as Number).toFloat() on slot 28.
      queries.adapter.wheelMaxOutputTorqueNmAdapter.decode(it) 
    }
      // A nullable Double is forced to Float, since the factory casts slot 29 with as Float?.
      this[29] = cursor.getDouble(29)?.let { 
      (queries.adapter.wheelRimDiameterInchesAdapter.decode(it) as Number).toFloat() 
    }
      // Last slot, index 30, forced to Int for the factory's as Int? cast.
      this[30] = cursor.getLong(30)?.let { 
      (queries.adapter.wheelWidthMmAdapter.decode(it) as Number).toInt() 
    }
    })
  }

  /**
   * Produces the same 31 values as CursorToRowMapper and converts them the same way. The
   * difference is that it passes them to rowFactory as separate arguments instead of filling an
   * array first.
   */
  class CursorToRowMapperAlt(
    private val rowFactory: FunctionN<Any>,
    private val queries: MeasurementResultModelQueries
  ) : Lambda<Any>(1), (qm) -> Any {

    /**
     * Delegates to mapCursor, so either mapper can be used wherever a (SqlCursor) -> Any is
     * expected.
     */
    override fun invoke(p1: qm): Any = mapCursor(p1)

    /**
     * Each argument's position is its column index. The vararg call collects the 31 arguments into
     * an array in that order, so the factory sees the same slots as with the array-based mapper.
     */
    fun mapCursor(cursor: qm): Any {
      // Nullable Int and Float columns are converted through Number here, and required ones are
      // left for the factory to convert. Changing one side's conversion without the other breaks
      // the factory's casts.
      return rowFactory(
        cursor.getLong(0)?.let { (queries.adapter.carIdAdapter.decode(it) as Number).toInt() },
        cursor.getLong(1)?.let { (queries.adapter.carMassKgAdapter.decode(it) as Number).toInt() },
        cursor.getLong(2)?.let { (queries.adapter.chartDataBufferSizeBAdapter.decode(it) as Number).toInt() },
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(5)!!.let { queries.adapter.engineRpmAtMaxOutputPowerAdapter.decode(it) },
        cursor.getLong(6)!!.let { queries.adapter.engineRpmAtMaxOutputTorqueAdapter.decode(it) },
        cursor.getLong(7)!!.let { queries.adapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(it) },
        cursor.getLong(8)!!.let { queries.adapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(it) },
        cursor.getDouble(9)?.let { (queries.adapter.gearRatioAdapter.decode(it) as Number).toFloat() },
        cursor.getLong(10)?.let { (queries.adapter.localIdAdapter.decode(it) as Number).toInt() },
        cursor.getDouble(11)!!.let { queries.adapter.maxOutputPowerHpAdapter.decode(it) },
        cursor.getDouble(12)!!.let { queries.adapter.maxOutputTorqueNmAdapter.decode(it) },
        cursor.getLong(13)?.let { (queries.adapter.maxSpeedKmhAdapter.decode(it) as Number).toInt() },
        cursor.getString(14)!!,
        cursor.getLong(15)?.let { (queries.adapter.normalizationAdapter.decode(it) as Number).toInt() },
        cursor.getDouble(16)!!.let { queries.adapter.pressureHPaAdapter.decode(it) },
        cursor.getString(17)?.let { queries.adapter.rawDataChunksCrcAdapter.decode(it) },
        cursor.getString(18)?.let { queries.adapter.rawDataChunksDataAdapter.decode(it) },
        cursor.getString(19),
        cursor.getLong(20)?.let { (queries.adapter.remoteIdAdapter.decode(it) as Number).toInt() },
        cursor.getString(21),
        cursor.getLong(22)!!.let { queries.adapter.syncStatusAdapter.decode(it) },
        cursor.getDouble(23)!!.let { queries.adapter.temperatureCAdapter.decode(it) },
        cursor.getLong(24)?.let { (queries.adapter.transmissionAdapter.decode(it) as Number).toInt() },
        cursor.getLong(25)!!,
        cursor.getLong(26)?.let { (queries.adapter.wheelAspectRatioAdapter.decode(it) as Number).toInt() },
        cursor.getDouble(27)!!.let { queries.adapter.wheelMaxOutputPowerHpAdapter.decode(it) },
        cursor.getDouble(28)!!.let { queries.adapter.wheelMaxOutputTorqueNmAdapter.decode(it) },
        cursor.getDouble(29)?.let { (queries.adapter.wheelRimDiameterInchesAdapter.decode(it) as Number).toFloat() },
        cursor.getLong(30)?.let { (queries.adapter.wheelWidthMmAdapter.decode(it) as Number).toInt() }
      )
    }
  }

  /** Default row factory building a [MeasurementResultModel] from the 31 column values. */
  object RowFactory : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {

    /**
     * Forwards every argument by position, so the constructor's parameter order, not the names
     * used here, decides which property receives each value. The vararg overload below calls this
     * one with slots 0 to 30.
     */
    fun invoke(
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelWidthMm: Int?,
      wheelOffsetMm: Float,
      wheelTrackMm: Float,
      wheelRimDiameterInches: Float?,
      wheelAspectRatio: Int?
    ): MeasurementResultModel = MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelWidthMm,
      wheelOffsetMm,
      wheelTrackMm,
      wheelRimDiameterInches,
      wheelAspectRatio
    )

    /**
     * Entry point for the cursor mappers. It checks the count, casts each slot to the parameter
     * type at the same position, and delegates to the typed invoke.
     */
    override fun invoke(vararg values: Any?): MeasurementResultModel {
      // Rejects any call that does not supply exactly 31 values, before any cast runs. A wrong
      // count would otherwise surface as an index error or a shifted value.
      if (values.size != 31) {
        // Thrown for counts such as 30 or 32.
        throw IllegalArgumentException("Expected 31 arguments")
      }
      // Nullable slots use direct casts. A null passes through, but a boxed Long where an Int is
      // expected throws ClassCastException; that is why the cursor mappers convert these slots to
      // Int first.
      val carId = values[0] as Int?
      val carMassKg = values[1] as Int?
      val chartDataBufferSizeB = values[2] as Int?
      val chartDataCrc = values[3] as String?
      val chartDataData = values[4] as String?
      val engineRpmAtMaxOutputPower = (values[5] as Number).toInt()
      // Required numeric slots accept any Number. Example: Long 6500 becomes Int 6500. A null here
      // throws NullPointerException through the cast.
      val engineRpmAtMaxOutputTorque = (values[6] as Number).toInt()
      // Same Number-to-Int conversion, which is why the mappers leave this slot unconverted.
      val engineRpmAtWheelMaxOutputPower = (values[7] as Number).toInt()
      // Same conversion for slot 8.
      val engineRpmAtWheelMaxOutputTorque = (values[8] as Number).toInt()
      // A direct cast that needs a Float. The mappers apply toFloat() to slot 9 for this reason.
      val gearRatio = values[9] as Float?
      val localId = values[10] as Int?
      val maxOutputPowerHp = (values[11] as Number).toFloat()
      // Example: Double 312.5 from the cursor becomes Float 312.5.
      val maxOutputTorqueNm = (values[12] as Number).toFloat()
      // A nullable Int cast. The mappers force slot 13 to Int.
      val maxSpeedKmh = values[13] as Int?
      val name = values[14] as String
      // A nullable Int cast, satisfied by the mappers' toInt() on slot 15.
      val normalization = values[15] as Int?
      val pressureHPa = (values[16] as Number).toFloat()
      // An unchecked generic cast. Only the List type itself is checked at run time, not its
      // elements.
      val rawDataChunksCrc = values[17] as List<String>?
      val rawDataChunksData = values[18] as List<String>?
      val rawDataCrc = values[19] as String?
      val remoteId = values[20] as Int?
      val serialNumber = values[21] as String?
      val syncStatus = (values[22] as Number).toInt()
      // Any numeric box is accepted and turned into a Float.
      val temperatureC = (values[23] as Number).toFloat()
      // A nullable Int cast on slot 24.
      val transmission = values[24] as Int?
      val updatedTimestampS = (values[25] as Number).toLong()
      // Slot 26 is taken as Int?. The mappers put an Int or null there.
      val wheelWidthMm = values[26] as Int?
      val wheelOffsetMm = (values[27] as Number).toFloat()
      // Slot 28 is converted from any Number to Float.
      val wheelTrackMm = (values[28] as Number).toFloat()
      // A direct Float? cast on slot 29, which the mappers fill with toFloat().
      val wheelRimDiameterInches = values[29] as Float?
      val wheelAspectRatio = values[30] as Int?
      return invoke(
        carId,
        carMassKg,
        chartDataBufferSizeB,
        chartDataCrc,
        chartDataData,
        engineRpmAtMaxOutputPower,
        engineRpmAtMaxOutputTorque,
        engineRpmAtWheelMaxOutputPower,
        engineRpmAtWheelMaxOutputTorque,
        gearRatio,
        localId,
        maxOutputPowerHp,
        maxOutputTorqueNm,
        maxSpeedKmh,
        name,
        normalization,
        pressureHPa,
        rawDataChunksCrc,
        rawDataChunksData,
        rawDataCrc,
        remoteId,
        serialNumber,
        syncStatus,
        temperatureC,
        transmission,
        updatedTimestampS,
        wheelWidthMm,
        wheelOffsetMm,
        wheelTrackMm,
        wheelRimDiameterInches,
        wheelAspectRatio
      )
    }
  }

  /**
   * Behaves the same as RowFactory: the same count check, the same casts per slot, the same typed
   * overload. It differs only in how the vararg form passes the values on.
   */
  object RowFactoryAlt : Lambda<MeasurementResultModel>(31), FunctionN<MeasurementResultModel> {

    /**
     * Positional forwarding to the constructor, identical to RowFactory's typed invoke, so both
     * factories build equal models from equal input.
     */
    fun invoke(
      carId: Int?,
      carMassKg: Int?,
      chartDataBufferSizeB: Int?,
      chartDataCrc: String?,
      chartDataData: String?,
      engineRpmAtMaxOutputPower: Int,
      engineRpmAtMaxOutputTorque: Int,
      engineRpmAtWheelMaxOutputPower: Int,
      engineRpmAtWheelMaxOutputTorque: Int,
      gearRatio: Float?,
      localId: Int?,
      maxOutputPowerHp: Float,
      maxOutputTorqueNm: Float,
      maxSpeedKmh: Int?,
      name: String,
      normalization: Int?,
      pressureHPa: Float,
      rawDataChunksCrc: List<String>?,
      rawDataChunksData: List<String>?,
      rawDataCrc: String?,
      remoteId: Int?,
      serialNumber: String?,
      syncStatus: Int,
      temperatureC: Float,
      transmission: Int?,
      updatedTimestampS: Long,
      wheelWidthMm: Int?,
      wheelOffsetMm: Float,
      wheelTrackMm: Float,
      wheelRimDiameterInches: Float?,
      wheelAspectRatio: Int?
    ): MeasurementResultModel = MeasurementResultModel(
      carId,
      carMassKg,
      chartDataBufferSizeB,
      chartDataCrc,
      chartDataData,
      engineRpmAtMaxOutputPower,
      engineRpmAtMaxOutputTorque,
      engineRpmAtWheelMaxOutputPower,
      engineRpmAtWheelMaxOutputTorque,
      gearRatio,
      localId,
      maxOutputPowerHp,
      maxOutputTorqueNm,
      maxSpeedKmh,
      name,
      normalization,
      pressureHPa,
      rawDataChunksCrc,
      rawDataChunksData,
      rawDataCrc,
      remoteId,
      serialNumber,
      syncStatus,
      temperatureC,
      transmission,
      updatedTimestampS,
      wheelWidthMm,
      wheelOffsetMm,
      wheelTrackMm,
      wheelRimDiameterInches,
      wheelAspectRatio
    )

    /**
     * The count check and the casts per slot match RowFactory. Each slot's target parameter is
     * named explicitly in the call below.
     */
    override fun invoke(vararg values: Any?): MeasurementResultModel {
      // Enforces exactly 31 values before any slot is read.
      if (values.size != 31) {
        // Raised for any other count, before a cast can fail on a missing or extra slot.
        throw IllegalArgumentException("Expected 31 arguments")
      }
      // Plain index access. It cannot go out of range because the size has already been checked.
      fun value(index: Int): Any? = values[index]
      // Named arguments bind each value to the parameter of that name whatever their order in the
      // call. Slot 26 therefore reaches the parameter named wheelWidthMm and slot 30 the one named
      // wheelAspectRatio.
      return invoke(
        carId = value(0) as Int?,
        carMassKg = value(1) as Int?,
        chartDataBufferSizeB = value(2) as Int?,
        chartDataCrc = value(3) as String?,
        chartDataData = value(4) as String?,
        engineRpmAtMaxOutputPower = (value(5) as Number).toInt(),
        engineRpmAtMaxOutputTorque = (value(6) as Number).toInt(),
        engineRpmAtWheelMaxOutputPower = (value(7) as Number).toInt(),
        engineRpmAtWheelMaxOutputTorque = (value(8) as Number).toInt(),
        gearRatio = value(9) as Float?,
        localId = value(10) as Int?,
        maxOutputPowerHp = (value(11) as Number).toFloat(),
        maxOutputTorqueNm = (value(12) as Number).toFloat(),
        maxSpeedKmh = value(13) as Int?,
        name = value(14) as String,
        normalization = value(15) as Int?,
        pressureHPa = (value(16) as Number).toFloat(),
        rawDataChunksCrc = value(17) as List<String>?,
        rawDataChunksData = value(18) as List<String>?,
        rawDataCrc = value(19) as String?,
        remoteId = value(20) as Int?,
        serialNumber = value(21) as String?,
        syncStatus = (value(22) as Number).toInt(),
        temperatureC = (value(23) as Number).toFloat(),
        transmission = value(24) as Int?,
        updatedTimestampS = (value(25) as Number).toLong(),
        wheelWidthMm = value(26) as Int?,
        wheelOffsetMm = (value(27) as Number).toFloat(),
        wheelTrackMm = (value(28) as Number).toFloat(),
        wheelRimDiameterInches = value(29) as Float?,
        wheelAspectRatio = value(30) as Int?
      )
    }
  }
}
