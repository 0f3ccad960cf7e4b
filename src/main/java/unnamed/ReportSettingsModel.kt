/*
 * Holds the report display flags and the power and torque line lists as one row. The adapter
 * bundle turns each list column into text and the Int order column into a Long.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class ReportSettingsModel(
    val displayCarName: Boolean,
    val displayCarRegistrationNumber: Boolean,
    val displayCarVin: Boolean,
    val modificationsMadeManually: Boolean,
    val powerLines: kotlin.collections.List<ResultLineModel>,
    val resultsOrder: Int,
    val torqueLines: kotlin.collections.List<ResultLineModel>
) {
    /**
     * Boolean columns have no adapter here because the driver binds them directly.
     */
    class ReportSettingsModelAdapter(
        public val powerLinesAdapter: ColumnAdapter<kotlin.collections.List<ResultLineModel>, String>,
        public val resultsOrderAdapter: ColumnAdapter<Int, Long>,
        public val torqueLinesAdapter: ColumnAdapter<kotlin.collections.List<ResultLineModel>, String>
    )
}
