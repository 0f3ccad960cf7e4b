/*
 * Read-only contract for a performance creation request: distance, speed and time interval lists,
 * totals, car id, and an optional top speed and slope.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData

interface PerformancesCreateRequestModel {
    val carId: Int
    val distanceIntervalsM: List<Float>
    val maxSpeedKmh: Int?
    val slope: SlopeData?
    val speedIntervalsKmh: List<Float>
    val timeIntervalsS: List<Float>
    val totalDistanceM: Float
    val totalTimeS: Float
}
