/*
 * Turns a result's flat slope list into a slope model, and gives results an id and a syncStatus
 * mapping.
 */
package unnamed

import unnamed.PerformanceResultSlopeModel as PerformanceSlopeModel

// The first entry is the sea level, followed by altitude/timestamp pairs.
internal fun PerformanceResultModel.toSlopeData(): PerformanceSlopeModel? = slope?.let { slopeData ->
  val seaLevelM = slopeData.first()

  // For size 6, (6 - 1) / 2 = 2 pairs are read, from indices 1,2 and 3,4; the unpaired last value
  // is dropped, and an empty list throws in first().
  val data = (0 until (slopeData.size - 1) / 2)
    .map { index ->
      val offset = index * 2
      PerformanceResultSlopeData(altitudeM = slopeData[offset + 1], timestampS = slopeData[offset + 2])
    }

  PerformanceSlopeModel(data = data, percentage = seaLevelM)
}

val PerformanceResultModel.id: Index
  get() = (remoteId ?: localId!!)

fun Iterable<PerformanceResultModel>.collectIds(): Iterable<Index?> = map { it.syncStatus }
