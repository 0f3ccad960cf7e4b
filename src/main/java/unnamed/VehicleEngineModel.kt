/*
 * Holds one engine row as a data class, with an Adapter carrying the ColumnAdapters that convert
 * its four Int fields to and from stored Long values.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class VehicleEngineModel(
  public val brandId: Int,
  public val brandName: String,
  public val engineCode: String?,
  public val engineId: Int,
  public val enginePowerKW: Int?,
  public val enginePowerPS: Int?,
  public val fullName: String,
) {
  public class Adapter(
    public val brandIdAdapter: ColumnAdapter<Int, Long>,
    public val engineIdAdapter: ColumnAdapter<Int, Long>,
    public val enginePowerKWAdapter: ColumnAdapter<Int, Long>,
    public val enginePowerPSAdapter: ColumnAdapter<Int, Long>,
  )
}
