/*
 * Holds one vehicle brand row, whose adapter stores the Int brandId as a Long column.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class VehicleBrandModel(
  public val brandId: Int,
  public val logoUrl: String?,
  public val name: String
) {
  public class VehicleBrandModelAdapters(
    public val brandIdAdapter: ColumnAdapter<Int, Long>
  )
}
