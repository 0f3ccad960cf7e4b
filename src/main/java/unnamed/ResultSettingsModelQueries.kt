/*
 * Runs SQL against the resultSettingsModel table through a SqlDriver. The five Int? columns are
 * stored as longs and converted through the matching ColumnAdapter in resultSettingsModelAdapter,
 * while the Boolean column is bound and read directly. Reads go through select, which returns a
 * Query built from at most one row, and selectAll feeds that row to the ResultSettingsModel
 * constructor. Every write calls driver.execute and then notifyQueries with the same identifier,
 * emitting "resultSettingsModel" so listeners on Query objects for that table are notified.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ResultSettingsModelQueries(
  driver: SqlDriver,
  private val resultSettingsModelAdapter: ResultSettingsModel.ResultSettingsModelAdapter,
) : TransacterImpl(driver) {
  /**
   * Because the SQL has LIMIT 1 and no ORDER BY, SQLite picks the row when the table holds
   * several. A NULL long skips decode and reaches the mapper as null, but a NULL in column 1 makes
   * the !! throw NullPointerException.
   */
  public fun <T : Any> select(mapper: (
    enginePowerUnits: Int?,
    modificationsMadeManually: Boolean,
    normalization: Int?,
    powerType: Int?,
    temperatureUnits: Int?,
    torqueUnits: Int?,
  ) -> T): Query<T> = Query(1_182_857_601, arrayOf("resultSettingsModel"), driver,
      "ResultSettingsModel.sq", "select", """
  |SELECT
  |    enginePowerUnits,
  |    modificationsMadeManually,
  |    normalization,
  |    powerType,
  |    temperatureUnits,
  |    torqueUnits
  |FROM resultSettingsModel
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)?.let { resultSettingsModelAdapter.enginePowerUnitsAdapter.decode(it) },
      cursor.getBoolean(1)!!,
      cursor.getLong(2)?.let { resultSettingsModelAdapter.normalizationAdapter.decode(it) },
      cursor.getLong(3)?.let { resultSettingsModelAdapter.powerTypeAdapter.decode(it) },
      cursor.getLong(4)?.let { resultSettingsModelAdapter.temperatureUnitsAdapter.decode(it) },
      cursor.getLong(5)?.let { resultSettingsModelAdapter.torqueUnitsAdapter.decode(it) }
    )
  }

  /**
   * This compiles only while the ResultSettingsModel constructor takes these six values in the
   * same order and types as the mapper.
   */
  public fun selectAll(): Query<ResultSettingsModel> = select(::ResultSettingsModel)

  public fun deleteAll() {
    // The 0 is the count of bound parameters, so no binder block follows.
    driver.execute(753_420_848, """DELETE FROM resultSettingsModel""", 0)
    notifyQueries(753_420_848) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun insert(
    enginePowerUnits: Int?,
    modificationsMadeManually: Boolean,
    normalization: Int?,
    powerType: Int?,
    temperatureUnits: Int?,
    torqueUnits: Int?,
  ) {
    // Adds a row whether or not one already exists. After a second insert, select may return
    // either row.
    driver.execute(905_086_782, """
        |INSERT INTO resultSettingsModel(
        |    enginePowerUnits,
        |    modificationsMadeManually,
        |    normalization,
        |    powerType,
        |    temperatureUnits,
        |    torqueUnits
        |)
        |VALUES(?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          // Bind indices are zero-based and follow the order of the ? placeholders, so column
          // order here must match the VALUES list.
          bindLong(0, enginePowerUnits?.let { resultSettingsModelAdapter.enginePowerUnitsAdapter.encode(it) })
          bindBoolean(1, modificationsMadeManually)
          bindLong(2, normalization?.let { resultSettingsModelAdapter.normalizationAdapter.encode(it) })
          bindLong(3, powerType?.let { resultSettingsModelAdapter.powerTypeAdapter.encode(it) })
          bindLong(4, temperatureUnits?.let { resultSettingsModelAdapter.temperatureUnitsAdapter.encode(it) })
          bindLong(5, torqueUnits?.let { resultSettingsModelAdapter.torqueUnitsAdapter.encode(it) })
        }
    notifyQueries(905_086_782) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updateEnginePowerUnits(enginePowerUnits: Int?) {
    // The UPDATE has no WHERE clause, so it sets enginePowerUnits on every row, and on none if the
    // table is empty. A null argument stores SQL NULL without calling encode.
    driver.execute(1_448_479_418, """
        |UPDATE resultSettingsModel
        |SET enginePowerUnits = ?
        """.trimMargin(), 1) {
          bindLong(0, enginePowerUnits?.let { resultSettingsModelAdapter.enginePowerUnitsAdapter.encode(it) })
        }
    notifyQueries(1_448_479_418) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updateModificationsMadeManually(modificationsMadeManually: Boolean) {
    // The value is bound directly without an adapter, because the column needs no conversion.
    driver.execute(1_460_658_769, """
        |UPDATE resultSettingsModel
        |SET modificationsMadeManually = ?
        """.trimMargin(), 1) {
          bindBoolean(0, modificationsMadeManually)
        }
    notifyQueries(1_460_658_769) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updateNormalization(normalization: Int?) {
    driver.execute(1_830_536_943, """
        |UPDATE resultSettingsModel
        |SET normalization = ?
        """.trimMargin(), 1) {
          bindLong(0, normalization?.let { resultSettingsModelAdapter.normalizationAdapter.encode(it) })
        }
    notifyQueries(1_830_536_943) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updatePowerType(powerType: Int?) {
    driver.execute(-1_549_943_759, """
        |UPDATE resultSettingsModel
        |SET powerType = ?
        """.trimMargin(), 1) {
          bindLong(0, powerType?.let { resultSettingsModelAdapter.powerTypeAdapter.encode(it) })
        }
    notifyQueries(-1_549_943_759) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updateTemperatureUnits(temperatureUnits: Int?) {
    driver.execute(1_749_536_713, """
        |UPDATE resultSettingsModel
        |SET temperatureUnits = ?
        """.trimMargin(), 1) {
          bindLong(0, temperatureUnits?.let { resultSettingsModelAdapter.temperatureUnitsAdapter.encode(it) })
        }
    notifyQueries(1_749_536_713) { emit ->
      emit("resultSettingsModel")
    }
  }

  public fun updateTorqueUnits(torqueUnits: Int?) {
    // The pattern is the same as the other single-column updates. The identifier passed to
    // notifyQueries must stay equal to the one given to execute.
    driver.execute(966_994_263, """
        |UPDATE resultSettingsModel
        |SET torqueUnits = ?
        """.trimMargin(), 1) {
          bindLong(0, torqueUnits?.let { resultSettingsModelAdapter.torqueUnitsAdapter.encode(it) })
        }
    notifyQueries(966_994_263) { emit ->
      emit("resultSettingsModel")
    }
  }
}
