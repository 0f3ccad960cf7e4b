/*
 * Read-only shape of a created performance: the same fields as the creation request, plus a
 * nullable id and a creation date string.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData

interface PerformancesCreateResponseModel {
    val carId: Int
    val createdAtDate: String
    val distanceIntervalsM: List<Float>
    val id: Int?
    val maxSpeedKmh: Int?
    val slope: SlopeData?
    val speedIntervalsKmh: List<Float>
    val timeIntervalsS: List<Float>
    val totalDistanceM: Float
    val totalTimeS: Float
}
