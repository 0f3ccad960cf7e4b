/*
 * Pairs a brand id with a Long engines timestamp. Its Adapter converts brandId between Int and
 * Long.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class VehicleEnginesTimestampModel(
  public val brandId: Int,
  public val enginesTimestamp: Long,
) {
  public class Adapter(
    public val brandIdAdapter: ColumnAdapter<Int, Long>,
  )
}
