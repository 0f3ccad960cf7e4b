/*
 * Holds result unit and type settings whose Int fields may be null. The adapter bundle supplies
 * one Int-to-Long converter for each of the five nullable fields and none for the Boolean.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class ResultSettingsModel(
    val enginePowerUnits: Int?,
    val modificationsMadeManually: Boolean,
    val normalization: Int?,
    val powerType: Int?,
    val temperatureUnits: Int?,
    val torqueUnits: Int?
) {
    class ResultSettingsModelAdapter(
        public val enginePowerUnitsAdapter: ColumnAdapter<Int, Long>,
        public val normalizationAdapter: ColumnAdapter<Int, Long>,
        public val powerTypeAdapter: ColumnAdapter<Int, Long>,
        public val temperatureUnitsAdapter: ColumnAdapter<Int, Long>,
        public val torqueUnitsAdapter: ColumnAdapter<Int, Long>
    )
}
