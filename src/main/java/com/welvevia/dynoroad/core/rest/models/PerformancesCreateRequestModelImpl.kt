/*
 * Moshi-mapped implementation of the performance creation request. @Json renames properties to
 * wire keys such as "car_id", "vmax" and "total_time", while slope keeps its own name. The
 * secondary constructor turns any PerformancesCreateRequestModel into this concrete class, so it
 * can be serialized.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.performance.SlopeDataImpl
import com.squareup.moshi.Json

data class PerformancesCreateRequestModelImpl (
    @Json(name = "car_id")
    override val carId: Int,

    @Json(name = "distance")
    override val distanceIntervalsM: List<Float>,

    @Json(name = "vmax")
    override val maxSpeedKmh: Int? = null,

    override val slope: SlopeDataImpl? = null,

    @Json(name = "speed")
    override val speedIntervalsKmh: List<Float>,

    @Json(name = "time")
    override val timeIntervalsS: List<Float>,

    @Json(name = "total_distance")
    override val totalDistanceM: Float,

    @Json(name = "total_time")
    override val totalTimeS: Float
) : PerformancesCreateRequestModel {
    /**
     * Arguments are positional, so their order must match the primary constructor. The lists are
     * passed as the same references and are not copied. A null slope stays null through ?.run;
     * otherwise SlopeDataImpl(this) is built, because the primary constructor accepts only
     * SlopeDataImpl.
     */
    constructor(performancesCreateRequestModel: PerformancesCreateRequestModel): this(
        performancesCreateRequestModel.carId,
        performancesCreateRequestModel.distanceIntervalsM,
        performancesCreateRequestModel.maxSpeedKmh,
        performancesCreateRequestModel.slope?.run { SlopeDataImpl(this) },
        performancesCreateRequestModel.speedIntervalsKmh,
        performancesCreateRequestModel.timeIntervalsS,
        performancesCreateRequestModel.totalDistanceM,
        performancesCreateRequestModel.totalTimeS,
    )
}
