/*
 * Turns one database row, read through an SqlCursor, into whatever object the supplied row factory
 * builds. The 31 columns are read by index 0 to 30, and the cursor getter used for each column
 * (long, double or string) must match that column's storage type. Most values pass through the
 * matching column adapter held by the queries object before reaching the factory. Plain strings at
 * indices 3, 4, 14, 19 and 21, and the Long at index 25, go to the factory without an adapter.
 */
package unnamed

import app.cash.sqldelight.db.SqlCursor

/**
 * Implements Function1 so an instance can be passed wherever a (SqlCursor) -> Any? mapper is
 * expected. Nullable columns use ?.let, so a null stays null and skips its adapter. Columns read
 * with !! throw a NullPointerException when they hold null. Cursor indices must follow the query's
 * column order and the factory's parameter order; shifting one can silently pass a value to a
 * wrong parameter of the same type.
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
      cursor.getLong(0)?.let { queries.adapter.carIdAdapter.decode(it) },
      cursor.getLong(1)?.let { queries.adapter.carMassKgAdapter.decode(it) },
      cursor.getLong(2)?.let { queries.adapter.chartDataBufferSizeBAdapter.decode(it) },
      cursor.getString(3),
      cursor.getString(4),
      queries.adapter.engineRpmAtMaxOutputPowerAdapter.decode(cursor.getLong(5)!!),
      queries.adapter.engineRpmAtMaxOutputTorqueAdapter.decode(cursor.getLong(6)!!),
      queries.adapter.engineRpmAtWheelMaxOutputPowerAdapter.decode(cursor.getLong(7)!!),
      queries.adapter.engineRpmAtWheelMaxOutputTorqueAdapter.decode(cursor.getLong(8)!!),
      cursor.getDouble(9)?.let { queries.adapter.gearRatioAdapter.decode(it) },
      cursor.getLong(10)?.let { queries.adapter.localIdAdapter.decode(it) },
      queries.adapter.maxOutputPowerHpAdapter.decode(cursor.getDouble(11)!!),
      queries.adapter.maxOutputTorqueNmAdapter.decode(cursor.getDouble(12)!!),
      cursor.getLong(13)?.let { queries.adapter.maxSpeedKmhAdapter.decode(it) },
      cursor.getString(14)!!,
      cursor.getLong(15)?.let { queries.adapter.normalizationAdapter.decode(it) },
      queries.adapter.pressureHPaAdapter.decode(cursor.getDouble(16)!!),
      cursor.getString(17)?.let { queries.adapter.rawDataChunksCrcAdapter.decode(it) },
      cursor.getString(18)?.let { queries.adapter.rawDataChunksDataAdapter.decode(it) },
      cursor.getString(19),
      cursor.getLong(20)?.let { queries.adapter.remoteIdAdapter.decode(it) },
      cursor.getString(21),
      queries.adapter.syncStatusAdapter.decode(cursor.getLong(22)!!),
      queries.adapter.temperatureCAdapter.decode(cursor.getDouble(23)!!),
      cursor.getLong(24)?.let { queries.adapter.transmissionAdapter.decode(it) },
      cursor.getLong(25)!!,
      cursor.getLong(26)?.let { queries.adapter.wheelAspectRatioAdapter.decode(it) },
      queries.adapter.wheelMaxOutputPowerHpAdapter.decode(cursor.getDouble(27)!!),
      queries.adapter.wheelMaxOutputTorqueNmAdapter.decode(cursor.getDouble(28)!!),
      cursor.getDouble(29)?.let { queries.adapter.wheelRimDiameterInchesAdapter.decode(it) },
      cursor.getLong(30)?.let { queries.adapter.wheelWidthMmAdapter.decode(it) },
    )
}
