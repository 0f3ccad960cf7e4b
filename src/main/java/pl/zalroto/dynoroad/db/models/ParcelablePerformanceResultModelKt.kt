/*
 * Converts between the parcelable model and the core PerformanceResultModel in both directions,
 * passing the same twelve fields by position so that toCore and asParcelable undo each other field
 * for field.
 */
@file:JvmName("ParcelablePerformanceResultModelKt")

package pl.zalroto.dynoroad.db.models

import unnamed.PerformanceResultModel

fun ParcelablePerformanceResultModel.toCore() = PerformanceResultModel(
      carId,
      createdTimestampS,
      distanceIntervalsM,
      localId,
      maxSpeedKmh,
      remoteId,
      slope,
      speedIntervalsKmh,
      syncStatus,
      timeIntervalsS,
      totalDistanceM,
      totalTimeS
)

fun PerformanceResultModel.asParcelable() = ParcelablePerformanceResultModel(this)
