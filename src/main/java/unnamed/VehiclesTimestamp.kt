/*
 * Holds one brandsTimestamp Long, and toString labels it VehiclesTimestampModel.
 */
package unnamed

public data class VehiclesTimestamp(
  public val brandsTimestamp: Long
) {
  public override fun toString(): String = "VehiclesTimestampModel(brandsTimestamp=$brandsTimestamp)"
}
