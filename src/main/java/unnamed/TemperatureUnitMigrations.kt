package unnamed

/**
 * Any unit chosen before this runs is overwritten and cannot be recovered.
 */
object TemperatureUnitMigrations {
    // Runs after schema version 19 and resets every stored temperature unit to 0.
    val migrations = arrayOf(
        qk(19L) { database: qn ->
            database.a(
                null,
                "UPDATE resultSettingsModel SET temperatureUnits = 0;",
                0
            )
        }
    )
}
