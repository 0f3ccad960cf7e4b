/*
 * Decodes one performance entry from a paged list response. Moshi @Json annotations map each
 * snake_case key onto a PerformancesGetDataModel property.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeDataImpl
import com.squareup.moshi.Json

/**
 * Unlike the create response, "id" maps to a non-null remoteId here. Both vmax and slope default
 * to null, and slope is read from a key named slope.
 */
data class PerformancesGetDataModelImpl(
    @Json(name = "car_id")
    override val carId: Int,
    @Json(name = "created_at")
    override val createdAtDate: String,
    @Json(name = "distance")
    override val distanceIntervalsM: List<Float>,
    @Json(name = "vmax")
    override val maxSpeedKmh: Int? = null,
    @Json(name = "id")
    override val remoteId: Int,
    override val slope: SlopeDataImpl? = null,
    @Json(name = "speed")
    override val speedIntervalsKmh: List<Float>,
    @Json(name = "time")
    override val timeIntervalsS: List<Float>,
    @Json(name = "total_distance")
    override val totalDistanceM: Float,
    @Json(name = "total_time")
    override val totalTimeS: Float
) : PerformancesGetDataModel
