/*
 * Pairs a brand id with its models timestamp. Adapter converts the Int brand id to a stored Long.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class VehicleModelsTimestamp(
  public val brandId: Int,
  public val modelsTimestamp: Long
) {
  public override fun toString(): String =
      "VehicleModelsTimestampModel(brandId=$brandId, modelsTimestamp=$modelsTimestamp)"

  public class Adapter(
    public val brandIdAdapter: ColumnAdapter<Int, Long>
  )
}
