/*
 * Holds the request body for creating a measurement, with Moshi `@Json` names mapping Kotlin
 * properties to wire keys such as "sn", "vmax" and "e_t". The secondary constructor copies any
 * `MeasurementsCreateRequestModel` into this concrete class. It rebuilds `rawData` as a
 * `RawDataImpl` when present and keeps null otherwise.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataImpl
import com.squareup.moshi.Json

data class MeasurementsCreateRequestModelImpl(
    override val data: String?,
    @Json(name = "gear_ratio")
    override val gearRatio: Float?,
    @Json(name = "vmax")
    override val maxSpeedKmh: Int,
    override val name: String?,
    override val normalization: String?,
    @Json(name = "raw_data")
    override val rawData: RawDataImpl?,
    @Json(name = "rim_diameter")
    override val rimDiameter: Float,
    @Json(name = "sn")
    override val serialNumber: String,
    @Json(name = "e_t")
    override val temperatureC: Int,
    @Json(name = "tire_ar")
    override val tireAspectRatio: Int,
    @Json(name = "tire_width")
    override val tireWidth: Int,
    override val trans: Int,
    @Json(name = "car_id")
    override val carId: Int? = null,
    override val smoothness: Int = 1
) : MeasurementsCreateRequestModel {
    /**
     * Every value, including carId and smoothness, comes from the source model, so the primary
     * constructor's defaults never apply on this path.
     */
    constructor(measurementsCreateRequestModel: MeasurementsCreateRequestModel) : this(
        data = measurementsCreateRequestModel.data,
        gearRatio = measurementsCreateRequestModel.gearRatio,
        maxSpeedKmh = measurementsCreateRequestModel.maxSpeedKmh,
        name = measurementsCreateRequestModel.name,
        normalization = measurementsCreateRequestModel.normalization,
        rawData = measurementsCreateRequestModel.rawData?.let { RawDataImpl(it) },
        rimDiameter = measurementsCreateRequestModel.rimDiameter,
        serialNumber = measurementsCreateRequestModel.serialNumber,
        temperatureC = measurementsCreateRequestModel.temperatureC,
        tireAspectRatio = measurementsCreateRequestModel.tireAspectRatio,
        tireWidth = measurementsCreateRequestModel.tireWidth,
        trans = measurementsCreateRequestModel.trans,
        carId = measurementsCreateRequestModel.carId,
        smoothness = measurementsCreateRequestModel.smoothness
    )
}
