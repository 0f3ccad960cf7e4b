/*
 * Turns one SqlCursor row into a T by reading twenty columns at fixed indexes 0 to 19, decoding
 * most numeric ones through the adapters on queries.carModelAdapter, and handing all of them in
 * order to create. Nullable columns skip their adapter when null. Columns 5, 9 and 12 are
 * force-unwrapped, so a null in any of them throws.
 */
package unnamed

import app.cash.sqldelight.db.SqlCursor

internal class `CursorMapper`<T : Any>(
  private val `create`: (ByteArray?, String?, String?, Int?, Float?, Long, Int?, Int?, String?, String, String?, Int?, Int, Int?, Int?, String?, Int?, Float?, Float?, Int?) -> T,
  private val `queries`: CarModelQueries,
) : (SqlCursor) -> T {
  /**
   * The indexes must match the column order of the SELECT that produced the cursor.
   */
  override fun invoke(cursor: SqlCursor): T {
    val brandLogoData  = cursor.getBytes(0)
    val brandName  = cursor.getString(1)
    val engineName  = cursor.getString(2)
    // getLong yields a Long, and the adapter's decode turns it into the Int that create takes; a
    // null column stays null and decode is never called.
    val gearNo  = cursor.getLong(3)?.let { queries.carModelAdapter.gearNoAdapter.decode(it) }
    // getDouble yields a Double, which the adapter decodes into the Float slot of create.
    val gearRatio  = cursor.getDouble(4)?.let { queries.carModelAdapter.gearRatioAdapter.decode(it) }
    // There is no adapter, so the raw Long goes straight through, and !! throws
    // NullPointerException on a null column.
    val lastMeasurementUpdatedTimestampS  = cursor.getLong(5)!!
    val localId  = cursor.getLong(6)?.let { queries.carModelAdapter.localIdAdapter.decode(it) }
    val massKg  = cursor.getLong(7)?.let { queries.carModelAdapter.massKgAdapter.decode(it) }
    val modelName  = cursor.getString(8)
    val name  = cursor.getString(9)!!
    val registrationNumber  = cursor.getString(10)
    val remoteId  = cursor.getLong(11)?.let { queries.carModelAdapter.remoteIdAdapter.decode(it) }
    // The !! runs before decode, so a null column fails here and the adapter never sees it.
    val vehicleBrandId  = queries.carModelAdapter.vehicleBrandIdAdapter.decode(cursor.getLong(12)!!)
    val seatCount  = cursor.getLong(13)?.let { queries.carModelAdapter.seatCountAdapter.decode(it) }
    val doorCount  = cursor.getLong(14)?.let { queries.carModelAdapter.doorCountAdapter.decode(it) }
    val colorName  = cursor.getString(15)
    val productionYear  = cursor.getLong(16)?.let { queries.carModelAdapter.productionYearAdapter.decode(it) }
    val wheelRimDiameterInches  = cursor.getDouble(17)?.let { queries.carModelAdapter.wheelRimDiameterInchesAdapter.decode(it) }
    val fuelCapacity  = cursor.getDouble(18)?.let { queries.carModelAdapter.fuelCapacityAdapter.decode(it) }
    val powerKw  = cursor.getLong(19)?.let { queries.carModelAdapter.powerKwAdapter.decode(it) }
    // The arguments are positional, so swapping two of the same type, such as seatCount and
    // doorCount, would still compile but assign the wrong values.
    return create(
      brandLogoData,
      brandName,
      engineName,
      gearNo,
      gearRatio,
      lastMeasurementUpdatedTimestampS,
      localId,
      massKg,
      modelName,
      name,
      registrationNumber,
      remoteId,
      vehicleBrandId,
      seatCount,
      doorCount,
      colorName,
      productionYear,
      wheelRimDiameterInches,
      fuelCapacity,
      powerKw
    )
  }
}
