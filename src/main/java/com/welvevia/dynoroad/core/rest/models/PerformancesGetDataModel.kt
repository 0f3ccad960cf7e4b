/*
 * Read-only view of one stored performance record, with sampled series, totals and optional slope
 * data.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeData

interface PerformancesGetDataModel {

    val carId: Int

    /**
     * PerformancesGetDataModelImpl fills this from the JSON "id" key.
     */
    val remoteId: Int

    val createdAtDate: String

    val distanceIntervalsM: List<Float>

    val speedIntervalsKmh: List<Float>

    val timeIntervalsS: List<Float>

    val totalDistanceM: Float

    val totalTimeS: Float

    val maxSpeedKmh: Int?

    val slope: SlopeData?
}
