/*
 * Holds one measurement result: peak engine and wheel power and torque with the rpm at each peak,
 * ambient pressure and temperature, car and wheel setup, chart and raw data with their CRC
 * strings, local and remote ids, a sync status and an update timestamp. The nested adapter holder
 * groups one SQLDelight column adapter for each field whose Kotlin type differs from its stored
 * type, converting Int, Float and List<String> values to and from Long, Double and String.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.ColumnAdapter as pv

/**
 * Nullable fields may be absent from a result, while the power, torque, rpm, pressure,
 * temperature, name, sync status and timestamp fields must always be set.
 */
public data class MeasurementResultModel(
  public val carId: Int?,
  public val carMassKg: Int?,
  public val chartDataBufferSizeB: Int?,
  public val chartDataCrc: String?,
  public val chartDataData: String?,
  public val engineRpmAtMaxOutputPower: Int,
  public val engineRpmAtMaxOutputTorque: Int,
  public val engineRpmAtWheelMaxOutputPower: Int,
  public val engineRpmAtWheelMaxOutputTorque: Int,
  public val gearRatio: Float?,
  public val localId: Int?,
  public val maxOutputPowerHp: Float,
  public val maxOutputTorqueNm: Float,
  public val maxSpeedKmh: Int?,
  public val name: String,
  public val normalization: Int?,
  public val pressureHPa: Float,
  public val rawDataChunksCrc: List<String>?,
  public val rawDataChunksData: List<String>?,
  public val rawDataCrc: String?,
  public val remoteId: Int?,
  public val serialNumber: String?,
  public val syncStatus: Int,
  public val temperatureC: Float,
  public val transmission: Int?,
  public val updatedTimestampS: Long,
  public val wheelAspectRatio: Int?,
  public val wheelMaxOutputPowerHp: Float,
  public val wheelMaxOutputTorqueNm: Float,
  public val wheelRimDiameterInches: Float?,
  public val wheelWidthMm: Int?,
) {
  /**
   * Each ColumnAdapter encodes the first type into the second and decodes it back; for example, an
   * rpm of 6500 encodes to 6500L. Fields already typed String or Long, such as name, serialNumber,
   * the CRC strings and updatedTimestampS, get no entry. The adapter's Kotlin type takes only
   * non-null values, so the same adapter type serves nullable fields like carId.
   */
  public class MeasurementResultAdapters(
    public val carIdAdapter: pv<Int, Long>,
    public val carMassKgAdapter: pv<Int, Long>,
    public val chartDataBufferSizeBAdapter: pv<Int, Long>,
    public val engineRpmAtMaxOutputPowerAdapter: pv<Int, Long>,
    public val engineRpmAtMaxOutputTorqueAdapter: pv<Int, Long>,
    public val engineRpmAtWheelMaxOutputPowerAdapter: pv<Int, Long>,
    public val engineRpmAtWheelMaxOutputTorqueAdapter: pv<Int, Long>,
    public val gearRatioAdapter: pv<Float, Double>,
    public val localIdAdapter: pv<Int, Long>,
    public val maxOutputPowerHpAdapter: pv<Float, Double>,
    public val maxOutputTorqueNmAdapter: pv<Float, Double>,
    public val maxSpeedKmhAdapter: pv<Int, Long>,
    public val normalizationAdapter: pv<Int, Long>,
    public val pressureHPaAdapter: pv<Float, Double>,
    public val rawDataChunksCrcAdapter: pv<List<String>, String>,
    public val rawDataChunksDataAdapter: pv<List<String>, String>,
    public val remoteIdAdapter: pv<Int, Long>,
    public val syncStatusAdapter: pv<Int, Long>,
    public val temperatureCAdapter: pv<Float, Double>,
    public val transmissionAdapter: pv<Int, Long>,
    public val wheelAspectRatioAdapter: pv<Int, Long>,
    public val wheelMaxOutputPowerHpAdapter: pv<Float, Double>,
    public val wheelMaxOutputTorqueNmAdapter: pv<Float, Double>,
    public val wheelRimDiameterInchesAdapter: pv<Float, Double>,
    public val wheelWidthMmAdapter: pv<Int, Long>,
  )
}
