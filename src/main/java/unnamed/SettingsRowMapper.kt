package unnamed

import app.cash.sqldelight.db.SqlCursor

/**
 * Maps one cursor row to the 31 arguments of rowFactory, so argument order must match column order
 * 0 to 30. Nullable columns are decoded only when non-NULL and passed as null otherwise. Columns
 * read with !! (5–8, 11, 12, 14, 16, 22, 23, 25, 27, 28) throw NullPointerException if the row
 * holds NULL there. Columns 14 and 25 skip any adapter and are passed as the raw String and Long.
 */
internal class SettingsRowMapper(
    private val rowFactory: (
      Int?, Int?, Int?, String?, String?, Int, Int, Int, Int, Float?, Int?, Float, Float, Int?, String, Int?,
      Float, List<*>?, List<*>?, String?, Int?, String?, Int, Float, Int?, Long, Int?, Float, Float, Float?, Int?
    ) -> Any?,
    private val queries: MeasurementResultModelQueries,
) : Function1<SqlCursor, Any?> {
    // Decodes every column of the row through the column adapters and hands them to the mapper in column order
    override fun invoke(cursor: SqlCursor): Any? = rowFactory(
      cursor.getLong(0)?.let { queries.adapter.localIdAdapter.decode(it) },
      cursor.getLong(1)?.let { queries.adapter.carIdAdapter.decode(it) },
      cursor.getLong(2)?.let { queries.adapter.remoteIdAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      queries.adapter.engineSpeedStartingPointAdapter.decode(cursor.getLong(5)!!),
      queries.adapter.minimalAccelerationTimeAdapter.decode(cursor.getLong(6)!!),
      queries.adapter.minimalDecelerationTimeAdapter.decode(cursor.getLong(7)!!),
      queries.adapter.speedUnitsAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { queries.adapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(10)?.let { queries.adapter.wheelAspectRatioAdapter.decode(it) },
      queries.adapter.wheelWidthMmAdapter.decode(cursor.getDouble(11)!!),
      queries.adapter.pressureHPaAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { queries.adapter.temperatureCAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { queries.adapter.normalizationAdapter.decode(it) },
      queries.adapter.outputPowerAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { queries.adapter.rawDataChunksAdapter.decode(it) },
      cursor.getString(18)?.let { queries.adapter.chartDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { queries.adapter.carMassKgAdapter.decode(it) },
      cursor.getString(21),
      queries.adapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      queries.adapter.rpmAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { queries.adapter.updatedTimestampAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { queries.adapter.normalizationModeAdapter.decode(it) },
      queries.adapter.accelerationAdapter.decode(cursor.getDouble(27)!!),
      queries.adapter.decelerationAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { queries.adapter.maxSpeedAdapter.decode(it) },
      cursor.getLong(30)?.let { queries.adapter.wheelDiameterAdapter.decode(it) }
    )
}
