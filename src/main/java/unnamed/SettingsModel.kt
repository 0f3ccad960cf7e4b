/*
 * Holds one row of settings as a data class. Its nested class groups the ColumnAdapters that
 * convert the two Int fields to stored Long values.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class SettingsModel(
    val advancedFeaturesEnabled: Boolean,
    val autoLogin: Boolean,
    val bluetoothMode: Int,
    val confirmUnsynchronizedMeasurement: Boolean,
    val gpsEnabled: Boolean,
    val language: Int,
    val modificationsMadeManually: Boolean,
    val openingAnimation: Boolean,
){
    class ColumnAdapters(
        val bluetoothModeAdapter: ColumnAdapter<Int, Long>,
        val languageAdapter: ColumnAdapter<Int, Long>,
    )
}
