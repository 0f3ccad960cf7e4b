/*
 * Stores and reads one row of measurement settings in the measurementSettingsModel table through
 * SQLDelight. Reads go through select, which turns the stored Long columns back into Int with the
 * adapter, and selectAll wraps each row in a MeasurementSettingsModel. Writes are deleteAll,
 * insert and one setter per column. Each write runs a single statement on the driver and then
 * calls notifyQueries with the table name, so Query objects that watch measurementSettingsModel
 * run again. The setters' UPDATE statements have no WHERE clause, so they do nothing until insert
 * has created a row.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapter converts the four Int columns to and from Long; a value reads back unchanged only if
 * each decode undoes its encode.
 */
public class MeasurementSettingsModelQueries(
  driver: SqlDriver,
  private val measurementSettingsModelAdapter: MeasurementSettingsModel.MeasurementSettingsAdapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indices 0 to 7 follow the column order of the SELECT, so reordering the SQL means
   * shifting the indices too. Each value passes through !!, so a NULL in any column throws while
   * mapping. LIMIT 1 keeps the result to at most one row.
   */
  public fun <T : Any> select(mapper: (
    confirmMeasurementAbort: Boolean,
    confirmMeasurementRepetition: Boolean,
    confirmVehicleDataOverwrite: Boolean,
    engineSpeedStartingPoint: Int,
    minimalAccelerationTime: Int,
    minimalDecelerationTime: Int,
    modificationsMadeManually: Boolean,
    speedUnits: Int,
  ) -> T): Query<T> = Query(960212966, arrayOf("measurementSettingsModel"), driver,
      "MeasurementSettingsModel.sq", "select",
      """
  |SELECT
  |    confirmMeasurementAbort,
  |    confirmMeasurementRepetition,
  |    confirmVehicleDataOverwrite,
  |    engineSpeedStartingPoint,
  |    minimalAccelerationTime,
  |    minimalDecelerationTime,
  |    modificationsMadeManually,
  |    speedUnits
  |FROM measurementSettingsModel
  |LIMIT 1""".trimMargin()) { cursor ->
    mapper(
      cursor.getBoolean(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getBoolean(2)!!,
      measurementSettingsModelAdapter.engineSpeedStartingPointAdapter.decode(cursor.getLong(3)!!),
      measurementSettingsModelAdapter.minimalAccelerationTimeAdapter.decode(cursor.getLong(4)!!),
      measurementSettingsModelAdapter.minimalDecelerationTimeAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      measurementSettingsModelAdapter.speedUnitsAdapter.decode(cursor.getLong(7)!!)
    )
  }

  /**
   * Despite its name, this yields at most one model, because select carries LIMIT 1.
   */
  public fun selectAll(): Query<MeasurementSettingsModel> = select { confirmMeasurementAbort,
      confirmMeasurementRepetition, confirmVehicleDataOverwrite, engineSpeedStartingPoint,
      minimalAccelerationTime, minimalDecelerationTime, modificationsMadeManually, speedUnits ->
    MeasurementSettingsModel(
      confirmMeasurementAbort,
      confirmMeasurementRepetition,
      confirmVehicleDataOverwrite,
      engineSpeedStartingPoint,
      minimalAccelerationTime,
      minimalDecelerationTime,
      modificationsMadeManually,
      speedUnits
    )
  }

  public fun deleteAll() {
    // Removes every row, so the setters change nothing until insert runs again.
    driver.execute(530776213, """DELETE FROM measurementSettingsModel""", 0)
    // Notifying under the table name makes select queries that are being observed run again and
    // see the empty table.
    notifyQueries(530776213) { emit ->
      emit("measurementSettingsModel")
    }
  }

  /**
   * Adds a row without checking for an existing one. After a second insert there are two rows:
   * select returns an arbitrary one, since there is no ORDER BY, and each setter updates both.
   */
  public fun insert(
    confirmMeasurementAbort: Boolean,
    confirmMeasurementRepetition: Boolean,
    confirmVehicleDataOverwrite: Boolean,
    engineSpeedStartingPoint: Int,
    minimalAccelerationTime: Int,
    minimalDecelerationTime: Int,
    modificationsMadeManually: Boolean,
    speedUnits: Int,
  ) {
    // The 8 is the number of ? placeholders, and the bind indices 0 to 7 follow the column list in
    // order.
    driver.execute(682442147, """
        |INSERT INTO measurementSettingsModel(
        |    confirmMeasurementAbort,
        |    confirmMeasurementRepetition,
        |    confirmVehicleDataOverwrite,
        |    engineSpeedStartingPoint,
        |    minimalAccelerationTime,
        |    minimalDecelerationTime,
        |    modificationsMadeManually,
        |    speedUnits
        |)
        |VALUES(?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindBoolean(0, confirmMeasurementAbort)
          bindBoolean(1, confirmMeasurementRepetition)
          bindBoolean(2, confirmVehicleDataOverwrite)
          // Int settings are stored as Long through the adapter's encode, which select reverses
          // with decode.
          bindLong(3, measurementSettingsModelAdapter.engineSpeedStartingPointAdapter.encode(engineSpeedStartingPoint))
          bindLong(4, measurementSettingsModelAdapter.minimalAccelerationTimeAdapter.encode(minimalAccelerationTime))
          bindLong(5, measurementSettingsModelAdapter.minimalDecelerationTimeAdapter.encode(minimalDecelerationTime))
          bindBoolean(6, modificationsMadeManually)
          bindLong(7, measurementSettingsModelAdapter.speedUnitsAdapter.encode(speedUnits))
        }
    notifyQueries(682442147) { emit ->
      emit("measurementSettingsModel")
    }
  }

  /**
   * With no WHERE clause this sets the column in every row. On an empty table it affects no row
   * and reports no error.
   */
  public fun setConfirmMeasurementAbort(confirmMeasurementAbort: Boolean) {
    driver.execute(1972150913, """
        |UPDATE measurementSettingsModel
        |SET confirmMeasurementAbort = ?
        """.trimMargin(), 1) {
      bindBoolean(0, confirmMeasurementAbort)
    }
    // Each setter notifies under its own statement id but emits the same table name, so every
    // observer of the table is refreshed.
    notifyQueries(1972150913) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setConfirmMeasurementRepetition(confirmMeasurementRepetition: Boolean) {
    driver.execute(587577280, """
        |UPDATE measurementSettingsModel
        |SET confirmMeasurementRepetition = ?
        """.trimMargin(), 1) {
      bindBoolean(0, confirmMeasurementRepetition)
    }
    notifyQueries(587577280) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setConfirmVehicleDataOverwrite(confirmVehicleDataOverwrite: Boolean) {
    driver.execute(1527221858, """
        |UPDATE measurementSettingsModel
        |SET confirmVehicleDataOverwrite = ?
        """.trimMargin(), 1) {
      bindBoolean(0, confirmVehicleDataOverwrite)
    }
    notifyQueries(1527221858) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setEngineSpeedStartingPoint(engineSpeedStartingPoint: Int) {
    driver.execute(826269918, """
        |UPDATE measurementSettingsModel
        |SET engineSpeedStartingPoint = ?
        """.trimMargin(), 1) {
      // Encoded the same way as in insert, so select decodes it back consistently.
      bindLong(0, measurementSettingsModelAdapter.engineSpeedStartingPointAdapter.encode(engineSpeedStartingPoint))
    }
    notifyQueries(826269918) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setMinimalAccelerationTime(minimalAccelerationTime: Int) {
    driver.execute(-589629957, """
        |UPDATE measurementSettingsModel
        |SET minimalAccelerationTime = ?
        """.trimMargin(), 1) {
      // Same encode path as insert, so a value written here reads back through
      // minimalAccelerationTimeAdapter.decode.
      bindLong(0, measurementSettingsModelAdapter.minimalAccelerationTimeAdapter.encode(minimalAccelerationTime))
    }
    notifyQueries(-589629957) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setMinimalDecelerationTime(minimalDecelerationTime: Int) {
    driver.execute(893871130, """
        |UPDATE measurementSettingsModel
        |SET minimalDecelerationTime = ?
        """.trimMargin(), 1) {
      // Same encode path as insert, so a value written here reads back through
      // minimalDecelerationTimeAdapter.decode.
      bindLong(0, measurementSettingsModelAdapter.minimalDecelerationTimeAdapter.encode(minimalDecelerationTime))
    }
    notifyQueries(893871130) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setModificationsMadeManually(modificationsMadeManually: Boolean) {
    driver.execute(1164687244, """
        |UPDATE measurementSettingsModel
        |SET modificationsMadeManually = ?
        """.trimMargin(), 1) {
      // Booleans are bound directly, with no adapter, just as in insert.
      bindBoolean(0, modificationsMadeManually)
    }
    notifyQueries(1164687244) { emit ->
      emit("measurementSettingsModel")
    }
  }

  public fun setSpeedUnits(speedUnits: Int) {
    driver.execute(-2095822981, """
        |UPDATE measurementSettingsModel
        |SET speedUnits = ?
        """.trimMargin(), 1) {
      // speedUnits is stored as the adapter's Long encoding, not as the raw Int.
      bindLong(0, measurementSettingsModelAdapter.speedUnitsAdapter.encode(speedUnits))
    }
    notifyQueries(-2095822981) { emit ->
      emit("measurementSettingsModel")
    }
  }
}
