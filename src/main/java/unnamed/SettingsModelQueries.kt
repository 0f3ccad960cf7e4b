/*
 * Reads and writes a settings table that is treated as holding one row, through a SQLDelight
 * driver. selectSettingsModel runs a LIMIT 1 query and passes each column to a caller-supplied
 * mapper, decoding bluetoothMode and language from stored Long values through the column adapters.
 * getSettingsModel wraps that mapper to build a SettingsModel. insertSettingsModel adds a row, and
 * each setter updates one column. Every write then notifies the "settingsModel" table key, so live
 * queries registered on that key re-run.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class SettingsModelQueries(
  driver: SqlDriver,
  private val settingsModelAdapter: SettingsModel.ColumnAdapters,
) : TransacterImpl(driver) {
  /**
   * The mapper's parameter order must match the SELECT column order, because the cursor is read by
   * index 0 to 7. Each !! makes a NULL column throw instead of reaching the mapper. bluetoothMode
   * and language are read with getLong and turned into Int by their adapters, while the other
   * columns are read as Boolean. LIMIT 1 lets at most one row through, and an empty table yields
   * no row.
   */
  public fun <T : Any> selectSettingsModel(mapper: (
    advancedFeaturesEnabled: Boolean,
    autoLogin: Boolean,
    bluetoothMode: Int,
    confirmUnsynchronizedMeasurement: Boolean,
    gpsEnabled: Boolean,
    language: Int,
    modificationsMadeManually: Boolean,
    openingAnimation: Boolean,
  ) -> T): Query<T> = Query(857261278, arrayOf("settingsModel"), driver, "SettingsModel.sq",
      "select", """
  |SELECT
  |    advancedFeaturesEnabled,
  |    autoLogin,
  |    bluetoothMode,
  |    confirmUnsynchronizedMeasurement,
  |    gpsEnabled,
  |    language,
  |    modificationsMadeManually,
  |    openingAnimation
  |FROM settingsModel
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getBoolean(0)!!,
      cursor.getBoolean(1)!!,
      settingsModelAdapter.bluetoothModeAdapter.decode(cursor.getLong(2)!!),
      cursor.getBoolean(3)!!,
      cursor.getBoolean(4)!!,
      settingsModelAdapter.languageAdapter.decode(cursor.getLong(5)!!),
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!
    )
  }

  /**
   * Arguments are passed by position, so they must follow SettingsModel's constructor order as
   * well as the SELECT order.
   */
  public fun getSettingsModel(): Query<SettingsModel> = selectSettingsModel { advancedFeaturesEnabled, autoLogin, bluetoothMode, confirmUnsynchronizedMeasurement, gpsEnabled, language, modificationsMadeManually, openingAnimation ->
    SettingsModel(
      advancedFeaturesEnabled,
      autoLogin,
      bluetoothMode,
      confirmUnsynchronizedMeasurement,
      gpsEnabled,
      language,
      modificationsMadeManually,
      openingAnimation
    )
  }

  /**
   * This adds a row and never replaces one. Calling it twice leaves two rows, and the SELECT,
   * which has no ORDER BY, then returns whichever row comes first.
   */
  public fun insertSettingsModel(
    advancedFeaturesEnabled: Boolean,
    autoLogin: Boolean,
    bluetoothMode: Int,
    confirmUnsynchronizedMeasurement: Boolean,
    gpsEnabled: Boolean,
    language: Int,
    modificationsMadeManually: Boolean,
    openingAnimation: Boolean,
  ) {
    // The 8 passed here is the number of placeholders. The identifier is the same one used in the
    // notifyQueries call below.
    driver.execute(579490459, """
    |INSERT INTO settingsModel(
    |    advancedFeaturesEnabled,
    |    autoLogin,
    |    bluetoothMode,
    |    confirmUnsynchronizedMeasurement,
    |    gpsEnabled,
    |    language,
    |    modificationsMadeManually,
    |    openingAnimation
    |)
    |VALUES(?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 8) {
      bindBoolean(0, advancedFeaturesEnabled)
      bindBoolean(1, autoLogin)
      // Int values are stored as Long through the adapter, which must be the inverse of the decode
      // used in selectSettingsModel.
      bindLong(2, settingsModelAdapter.bluetoothModeAdapter.encode(bluetoothMode))
      bindBoolean(3, confirmUnsynchronizedMeasurement)
      bindBoolean(4, gpsEnabled)
      bindLong(5, settingsModelAdapter.languageAdapter.encode(language))
      bindBoolean(6, modificationsMadeManually)
      bindBoolean(7, openingAnimation)
    }
    // Emitting "settingsModel" matches the table key given to the select Query, so listeners on
    // that query are told to re-execute.
    notifyQueries(579490459) { emit ->
      emit("settingsModel")
    }
  }

  /**
   * Each setter's UPDATE has no WHERE clause, so it changes every row, and it changes nothing if
   * no row has been inserted yet. The identifier passed to execute is repeated in notifyQueries.
   */
  public fun setAdvancedFeaturesEnabled(advancedFeaturesEnabled: Boolean) {
    driver.execute(1057273495, """
    |UPDATE settingsModel
    |SET advancedFeaturesEnabled = ?
    """.trimMargin(), 1) {
      bindBoolean(0, advancedFeaturesEnabled)
    }
    notifyQueries(1057273495) { emit ->
      emit("settingsModel")
    }
  }

  public fun setAutoLogin(autoLogin: Boolean) {
    driver.execute(467615375, """
    |UPDATE settingsModel
    |SET autoLogin = ?
    """.trimMargin(), 1) {
      bindBoolean(0, autoLogin)
    }
    notifyQueries(467615375) { emit ->
      emit("settingsModel")
    }
  }

  /**
   * The value is encoded to Long by the same adapter that decodes this column on read.
   */
  public fun setBluetoothMode(bluetoothMode: Int) {
    driver.execute(498237062, """
    |UPDATE settingsModel
    |SET bluetoothMode = ?
    """.trimMargin(), 1) {
      bindLong(0, settingsModelAdapter.bluetoothModeAdapter.encode(bluetoothMode))
    }
    notifyQueries(498237062) { emit ->
      emit("settingsModel")
    }
  }

  public fun setConfirmUnsynchronizedMeasurement(confirmUnsynchronizedMeasurement: Boolean) {
    driver.execute(1496338746, """
    |UPDATE settingsModel
    |SET confirmUnsynchronizedMeasurement = ?
    """.trimMargin(), 1) {
      bindBoolean(0, confirmUnsynchronizedMeasurement)
    }
    notifyQueries(1496338746) { emit ->
      emit("settingsModel")
    }
  }

  public fun setGpsEnabled(gpsEnabled: Boolean) {
    driver.execute(1476487746, """
    |UPDATE settingsModel
    |SET gpsEnabled = ?
    """.trimMargin(), 1) {
      bindBoolean(0, gpsEnabled)
    }
    notifyQueries(1476487746) { emit ->
      emit("settingsModel")
    }
  }

  /**
   * The value is encoded to Long through languageAdapter, matching the decode in
   * selectSettingsModel.
   */
  public fun setLanguage(language: Int) {
    driver.execute(842327331, """
    |UPDATE settingsModel
    |SET language = ?
    """.trimMargin(), 1) {
      bindLong(0, settingsModelAdapter.languageAdapter.encode(language))
    }
    notifyQueries(842327331) { emit ->
      emit("settingsModel")
    }
  }

  public fun setModificationsMadeManually(modificationsMadeManually: Boolean) {
    driver.execute(-214586988, """
    |UPDATE settingsModel
    |SET modificationsMadeManually = ?
    """.trimMargin(), 1) {
      bindBoolean(0, modificationsMadeManually)
    }
    notifyQueries(-214586988) { emit ->
      emit("settingsModel")
    }
  }

  public fun setOpeningAnimation(openingAnimation: Boolean) {
    driver.execute(647741399, """
    |UPDATE settingsModel
    |SET openingAnimation = ?
    """.trimMargin(), 1) {
      bindBoolean(0, openingAnimation)
    }
    notifyQueries(647741399) { emit ->
      emit("settingsModel")
    }
  }
}
