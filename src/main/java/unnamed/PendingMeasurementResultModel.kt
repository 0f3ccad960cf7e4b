/*
 * Describes one pending measurement result and the SQLDelight column adapters that turn its values
 * into stored column types. Each Int property has an adapter to Long and each Float property one
 * to Double, while both string-list properties map to a single String. The String properties id,
 * chartData, chartDataCrc and rawDataCrc need no adapter. Under the ColumnAdapter contract, encode
 * turns a property value into its column value on write and decode reverses it on read.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.ColumnAdapter as pv

/**
 * Holds one result's figures: car and wheel settings, gear, output power and torque with their
 * RPMs, speed, ambient pressure and temperature, and chart and raw-data strings. Only
 * rawDataChunks and rawDataChunksCrc may be null.
 */
data class PendingMeasurementResult(
  val bufferSizeB: Int,
  val carMassKg: Int,
  val chartData: String,
  val chartDataCrc: String,
  val engineRpmAtMaxOutputPower: Int,
  val engineRpmAtMaxOutputTorque: Int,
  val engineRpmAtWheelMaxOutputPower: Int,
  val engineRpmAtWheelMaxOutputTorque: Int,
  val gearNo: Int,
  val gearRatio: Float,
  val id: String,
  val maxOutputPowerHp: Float,
  val maxOutputTorqueNm: Float,
  val maxSpeedKmh: Int,
  val pressureHPa: Float,
  val rawDataChunks: List<String>?,
  val rawDataChunksCrc: List<String>?,
  val rawDataCrc: String,
  val temperatureC: Float,
  val wheelAspectRatio: Int,
  val wheelMaxOutputPowerHp: Float,
  val wheelMaxOutputTorqueNm: Float,
  val wheelRimDiameterInches: Float,
  val wheelWidthMm: Int,
) {
  // Column adapters mapping each property to its stored column type.
  public class PendingMeasurementResultAdapters(
    public val bufferSizeBAdapter: pv<Int, Long>,
    public val carMassKgAdapter: pv<Int, Long>,
    public val engineRpmAtMaxOutputPowerAdapter: pv<Int, Long>,
    public val engineRpmAtMaxOutputTorqueAdapter: pv<Int, Long>,
    public val engineRpmAtWheelMaxOutputPowerAdapter: pv<Int, Long>,
    public val engineRpmAtWheelMaxOutputTorqueAdapter: pv<Int, Long>,
    public val gearNoAdapter: pv<Int, Long>,
    public val gearRatioAdapter: pv<Float, Double>,
    public val maxOutputPowerHpAdapter: pv<Float, Double>,
    public val maxOutputTorqueNmAdapter: pv<Float, Double>,
    public val maxSpeedKmhAdapter: pv<Int, Long>,
    public val pressureHPaAdapter: pv<Float, Double>,
    public val rawDataChunksAdapter: pv<List<String>, String>,
    public val rawDataChunksCrcAdapter: pv<List<String>, String>,
    public val temperatureCAdapter: pv<Float, Double>,
    public val wheelAspectRatioAdapter: pv<Int, Long>,
    public val wheelMaxOutputPowerHpAdapter: pv<Float, Double>,
    public val wheelMaxOutputTorqueNmAdapter: pv<Float, Double>,
    public val wheelRimDiameterInchesAdapter: pv<Float, Double>,
    public val wheelWidthMmAdapter: pv<Int, Long>,
  )
}
