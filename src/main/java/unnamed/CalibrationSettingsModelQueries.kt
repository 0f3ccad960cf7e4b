/*
 * Reads and writes the calibrationSettingsModel table through the driver, converting the four Int
 * columns with the Adapter on every bind and every read. select maps the five columns through a
 * caller's lambda into a Query keyed on the table name, and selectSettings uses it to build the
 * data class. Every write runs its statement and then calls notifyQueries with that table name, so
 * live queries on it re-run. The updates have no WHERE clause and change all rows, while select
 * returns at most one row because of LIMIT 1.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class CalibrationSettingsModelQueries(
    driver: SqlDriver,
    private val calibrationSettingsModelAdapter: CalibrationSettingsModel.Adapter,
) : TransacterImpl(driver) {
    /**
     * The cursor columns are read by index 0 to 4 in SELECT order, so a column added to the SQL
     * must also be added here at the matching index. The !! calls throw if a column holds NULL.
     */
    fun <T : Any> select(mapper: (
        calibrationDuration: Int,
        countdownTime: Int,
        defaultGear: Int,
        engineSpeedStartingPoint: Int,
        modificationsMadeManually: Boolean,
    ) -> T): Query<T> = Query(
        identifier = 1279843832,
        queryKeys = arrayOf("calibrationSettingsModel"),
        driver = driver,
        fileName = "CalibrationSettingsModel.sq",
        label = "select",
        query = 
    """
    |SELECT
    |    calibrationDuration,
    |    countdownTime,
    |    defaultGear,
    |    engineSpeedStartingPoint,
    |    modificationsMadeManually
    |FROM calibrationSettingsModel
    |LIMIT 1
    """.trimMargin(),
        mapper = { cursor ->
        mapper(
          calibrationSettingsModelAdapter.calibrationDurationAdapter.decode(cursor.getLong(0)!!),
          calibrationSettingsModelAdapter.countdownTimeAdapter.decode(cursor.getLong(1)!!),
          calibrationSettingsModelAdapter.defaultGearAdapter.decode(cursor.getLong(2)!!),
          calibrationSettingsModelAdapter.engineSpeedStartingPointAdapter.decode(cursor.getLong(3)!!),
          cursor.getBoolean(4)!!
        )
      },
    )

    /**
     * On an empty table this query yields no row, so executeAsOne throws while executeAsOneOrNull
     * returns null.
     */
    fun selectSettings(): Query<CalibrationSettingsModel> = select {
            calibrationDuration, countdownTime, defaultGear, engineSpeedStartingPoint,
            modificationsMadeManually ->
        CalibrationSettingsModel(
            calibrationDuration,
            countdownTime,
            defaultGear,
            engineSpeedStartingPoint,
            modificationsMadeManually
        )
    }

    /**
     * After this the table is empty: selectSettings yields nothing and every update changes zero
     * rows until insert runs again.
     */
    fun deleteAll() {
        driver.execute(
            identifier = 850407079,
            sql = """DELETE FROM calibrationSettingsModel""",
            parameters = 0,
            binders = null,
        )
        // Emitting the table name matches the queryKeys of select, so observers of selectSettings
        // are told to re-run.
        notifyQueries(850407079) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    /**
     * Adds a row and keeps any existing ones. Because select has LIMIT 1 and no ORDER BY, which
     * row it returns with several present is not fixed here.
     */
    fun insert(
        calibrationDuration: Int,
        countdownTime: Int,
        defaultGear: Int,
        engineSpeedStartingPoint: Int,
        modificationsMadeManually: Boolean,
    ) {
        driver.execute(
            identifier = 1002073013,
            sql = 
            """
            |INSERT INTO calibrationSettingsModel(
            |    calibrationDuration,
            |    countdownTime,
            |    defaultGear,
            |    engineSpeedStartingPoint,
            |    modificationsMadeManually
            |)
            |VALUES(?, ?, ?, ?, ?)
            """.trimMargin(),
            parameters = 5,
        ) {
            // Binder indices start at zero while the SQL placeholders count from one. For example,
            // with an adapter whose encode is toLong(), a duration of 5 binds as 5L at index 0 for
            // the first ?.
            bindLong(0, calibrationSettingsModelAdapter.calibrationDurationAdapter.encode(calibrationDuration))
            bindLong(1, calibrationSettingsModelAdapter.countdownTimeAdapter.encode(countdownTime))
            bindLong(2, calibrationSettingsModelAdapter.defaultGearAdapter.encode(defaultGear))
            bindLong(3, calibrationSettingsModelAdapter.engineSpeedStartingPointAdapter.encode(engineSpeedStartingPoint))
            // The Boolean goes through bindBoolean without an adapter, matching the getBoolean(4)
            // read in select.
            bindBoolean(4, modificationsMadeManually)
        }
        notifyQueries(1002073013) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    /**
     * Without a WHERE clause the new value is written to every row. On an empty table nothing
     * changes, yet listeners are still notified.
     */
    fun updateCalibrationDuration(calibrationDuration: Int) {
        driver.execute(
            identifier = 1081671577,
            sql = 
            """
            |UPDATE calibrationSettingsModel
            |SET calibrationDuration = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(0, calibrationSettingsModelAdapter.calibrationDurationAdapter.encode(calibrationDuration))
        }
        // Each statement notifies with its own identifier but the same table key, so any
        // single-field update refreshes the whole row for observers.
        notifyQueries(1081671577) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    /**
     * Like the other single-column updates, this encodes through its own column adapter before
     * binding at index 0.
     */
    fun updateCountdownTime(countdownTime: Int) {
        driver.execute(
            identifier = 917484249,
            sql = 
            """
            |UPDATE calibrationSettingsModel
            |SET countdownTime = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(0, calibrationSettingsModelAdapter.countdownTimeAdapter.encode(countdownTime))
        }
        notifyQueries(917484249) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    fun updateDefaultGear(defaultGear: Int) {
        driver.execute(
            identifier = 796656747,
            sql = 
            """
            |UPDATE calibrationSettingsModel
            |SET defaultGear = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(0, calibrationSettingsModelAdapter.defaultGearAdapter.encode(defaultGear))
        }
        notifyQueries(796656747) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    fun updateEngineSpeedStartingPoint(engineSpeedStartingPoint: Int) {
        driver.execute(
            identifier = 646478064,
            sql = 
            """
            |UPDATE calibrationSettingsModel
            |SET engineSpeedStartingPoint = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(0, calibrationSettingsModelAdapter.engineSpeedStartingPointAdapter.encode(engineSpeedStartingPoint))
        }
        notifyQueries(646478064) { emit ->
            emit("calibrationSettingsModel")
        }
    }

    /**
     * The value is bound directly as a Boolean, since this column has no adapter.
     */
    fun updateModificationsMadeManually(modificationsMadeManually: Boolean) {
        driver.execute(
            identifier = -113892934,
            sql = 
            """
            |UPDATE calibrationSettingsModel
            |SET modificationsMadeManually = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindBoolean(0, modificationsMadeManually)
        }
        notifyQueries(-113892934) { emit ->
            emit("calibrationSettingsModel")
        }
    }
}
