/*
 * One vehicle model row with its brand, and an Adapter whose converters map the Int ids to stored
 * Long columns.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class VehicleModelModel(
  public val brandId: Int,
  public val brandName: String,
  public val modelId: Int,
  public val name: String
) {
  public class Adapter(
    public val brandIdAdapter: ColumnAdapter<Int, Long>,
    public val modelIdAdapter: ColumnAdapter<Int, Long>
  )
}
