package unnamed

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.AfterVersion as qk
import app.cash.sqldelight.db.SqlDriver as qn

/**
 * Any unit chosen before this runs is overwritten and cannot be recovered.
 */
object TemperatureUnitMigrations {
    // Runs after schema version 19 and resets every stored temperature unit to 0.
    val migrations = arrayOf(
        qk(19L) { database: qn ->
            database.execute(
                null,
                "UPDATE resultSettingsModel SET temperatureUnits = 0;",
                0
            )
        }
    )
}
