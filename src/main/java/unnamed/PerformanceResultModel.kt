/*
 * Holds one performance result row as a Kotlin data class, with a nested bundle of column adapters
 * for the fields whose Kotlin type differs from the stored type.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

/**
 * The four list fields hold Float values. localId, maxSpeedKmh, remoteId and slope are nullable.
 */
data class PerformanceResultModel(
  val carId: Int,
  val createdTimestampS: Long,
  val distanceIntervalsM: List<Float>,
  val localId: Int?,
  val maxSpeedKmh: Int?,
  val remoteId: Int?,
  val slope: List<Float>?,
  val speedIntervalsKmh: List<Float>,
  val syncStatus: Int,
  val timeIntervalsS: List<Float>,
  val totalDistanceM: Float,
  val totalTimeS: Float,
) {
  /**
   * The bundle has no adapter for createdTimestampS, which is already a Long. The nullable fields
   * still use non-nullable adapter types.
   */
  class Adapter(
    val carIdAdapter: ColumnAdapter<Int, Long>,
    val distanceIntervalsMAdapter: ColumnAdapter<List<Float>, String>,
    val localIdAdapter: ColumnAdapter<Int, Long>,
    val maxSpeedKmhAdapter: ColumnAdapter<Int, Long>,
    val remoteIdAdapter: ColumnAdapter<Int, Long>,
    val slopeAdapter: ColumnAdapter<List<Float>, String>,
    val speedIntervalsKmhAdapter: ColumnAdapter<List<Float>, String>,
    val syncStatusAdapter: ColumnAdapter<Int, Long>,
    val timeIntervalsSAdapter: ColumnAdapter<List<Float>, String>,
    val totalDistanceMAdapter: ColumnAdapter<Float, Double>,
    val totalTimeSAdapter: ColumnAdapter<Float, Double>,
  )
}
