/*
 * Holds a set of measurement settings as an immutable value. The nested adapter class groups the
 * converters that map each listed Int setting to and from a Long database value.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

data class MeasurementSettingsModel(
  val confirmMeasurementAbort: Boolean,
  val confirmMeasurementRepetition: Boolean,
  val confirmVehicleDataOverwrite: Boolean,
  val engineSpeedStartingPoint: Int,
  val minimalAccelerationTime: Int,
  val minimalDecelerationTime: Int,
  val modificationsMadeManually: Boolean,
  val speedUnits: Int,
) {
  /**
   * Each adapter covers one Int property; the Boolean properties have no adapter here.
   */
  public class MeasurementSettingsAdapter(
    public val engineSpeedStartingPointAdapter: ColumnAdapter<Int, Long>,
    public val minimalAccelerationTimeAdapter: ColumnAdapter<Int, Long>,
    public val minimalDecelerationTimeAdapter: ColumnAdapter<Int, Long>,
    public val speedUnitsAdapter: ColumnAdapter<Int, Long>,
  )
}
