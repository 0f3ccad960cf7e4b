/*
 * Holds the body returned after creating a performance. Moshi's @Json annotations map each
 * snake_case JSON key onto a PerformancesCreateResponseModel property, and the lists carry
 * distance, speed and time samples.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeDataImpl
import com.squareup.moshi.Json

data class PerformancesCreateResponseModelImpl(
    @Json(name = "car_id")
    override val carId: Int,
    @Json(name = "created_at")
    override val createdAtDate: String,
    @Json(name = "distance")
    override val distanceIntervalsM: List<Float>,
    @Json(name = "id")
    override val id: Int?,
    @Json(name = "vmax")
    override val maxSpeedKmh: Int?,
    override val slope: SlopeDataImpl? = null,
    @Json(name = "speed")
    override val speedIntervalsKmh: List<Float>,
    @Json(name = "time")
    override val timeIntervalsS: List<Float>,
    @Json(name = "total_distance")
    override val totalDistanceM: Float,
    @Json(name = "total_time")
    override val totalTimeS: Float
) : PerformancesCreateResponseModel
