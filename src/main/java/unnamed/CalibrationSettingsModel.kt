/*
 * Holds one row of calibration settings. Adapter bundles the converters that map each Int field to
 * the Long stored by SQLite; the Boolean field needs none.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class CalibrationSettingsModel(
    val calibrationDuration: Int,
    val countdownTime: Int,
    val defaultGear: Int,
    val engineSpeedStartingPoint: Int,
    val modificationsMadeManually: Boolean
) {
    class Adapter(
        val calibrationDurationAdapter: ColumnAdapter<Int, Long>,
        val countdownTimeAdapter: ColumnAdapter<Int, Long>,
        val defaultGearAdapter: ColumnAdapter<Int, Long>,
        val engineSpeedStartingPointAdapter: ColumnAdapter<Int, Long>,
    )
}
