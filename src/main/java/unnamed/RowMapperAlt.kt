/*
 * Maps one row of a 31-column SqlCursor result into an object. It reads every column by index and
 * decodes most values through the matching adapter in queries.adapter. The values are collected
 * into an array in column order and passed to factory. Adding, removing or reordering a selected
 * column shifts every later array position, so the query, this mapper and factory must change
 * together.
 */
package unnamed

import app.cash.sqldelight.db.SqlCursor

/**
 * Holds the factory that turns the value array into the result and the queries object whose
 * adapter set supplies each column's decoder; neither is replaced after construction.
 */
internal class RowMapperAlt(
  private val factory: RowFactory,
  private val queries: MeasurementResultModelQueries
) : Function1<SqlCursor, Any?> {
  /**
   * Integer-like columns are read with getLong, and the fractional ones (9, 11, 12, 16, 23, 27 to
   * 29) with getDouble. The adapters then turn these raw values into the types factory needs. A
   * nullable column that holds NULL skips its adapter and contributes null. A NULL in any !!
   * column throws NullPointerException while the array is still being built. For instance, NULL in
   * column 22 stops the row even when every other column is present.
   */
  override fun invoke(cursor: SqlCursor): Any {
    // Columns are evaluated left to right, so adapters for earlier columns have already run when a
    // later required column fails. Columns 3, 4, 14, 19, 21 and 25 are passed as read with no
    // adapter, and of these only 14 and 25 are forced non-null.
    return factory(arrayOf<Any?>(    // column 0
                  cursor.getLong(0)?.let{queries.adapter.carId.decode(it)},
                                     // column 1
                  cursor.getLong(1)?.let{queries.adapter.carMassKg.decode(it)},
                                     // column 2
                  cursor.getLong(2)?.let{queries.adapter.chartDataBufferSizeB.decode(it)},
                                     // column 3
                  cursor.getString(3),
                                     // column 4
                  cursor.getString(4),
    // column 5
    queries.adapter.engineRpmAtMaxOutputPower.decode(cursor.getLong(5)!!),
    // column 6
    queries.adapter.engineRpmAtMaxOutputTorque.decode(cursor.getLong(6)!!),
    // column 7
    queries.adapter.engineRpmAtWheelMaxOutputPower.decode(cursor.getLong(7)!!),
    // column 8
    queries.adapter.engineRpmAtWheelMaxOutputTorque.decode(cursor.getLong(8)!!),
                                     // column 9
                  cursor.getDouble(9)?.let{queries.adapter.gearRatio.decode(it)},
                                     // column 10
                  cursor.getLong(10)?.let{queries.adapter.localId.decode(it)},
    // column 11
    queries.adapter.maxOutputPowerHp.decode(cursor.getDouble(11)!!),
    // column 12
    queries.adapter.maxOutputTorqueNm.decode(cursor.getDouble(12)!!),
                                     // column 13
                  cursor.getLong(13)?.let{queries.adapter.maxSpeedKmh.decode(it)},
    // column 14
    cursor.getString(14)!!,
                                     // column 15
                  cursor.getLong(15)?.let{queries.adapter.normalization.decode(it)},
    // column 16
    queries.adapter.pressureHPa.decode(cursor.getDouble(16)!!),
                                     // column 17
                  cursor.getString(17)?.let{queries.adapter.rawDataChunksCrc.decode(it)},
                                     // column 18
                  cursor.getString(18)?.let{queries.adapter.rawDataChunksData.decode(it)},
                                     // column 19
                  cursor.getString(19),
                                     // column 20
                  cursor.getLong(20)?.let{queries.adapter.remoteId.decode(it)},
                                     // column 21
                  cursor.getString(21),
    // column 22
    queries.adapter.syncStatus.decode(cursor.getLong(22)!!),
    // column 23
    queries.adapter.temperatureC.decode(cursor.getDouble(23)!!),
                                     // column 24
                  cursor.getLong(24)?.let{queries.adapter.transmission.decode(it)},
    // column 25
    cursor.getLong(25)!!,
                                     // column 26
                  cursor.getLong(26)?.let{queries.adapter.wheelWidthMm.decode(it)},
    // column 27
    queries.adapter.wheelMaxOutputPowerHp.decode(cursor.getDouble(27)!!),
    // column 28
    queries.adapter.wheelMaxOutputTorqueNm.decode(cursor.getDouble(28)!!),
                                     // column 29
                  cursor.getDouble(29)?.let{queries.adapter.wheelRimDiameterInches.decode(it)},
                                     // column 30
                  cursor.getLong(30)?.let{queries.adapter.wheelAspectRatio.decode(it)},
    ))
  }
}
