/*
 * Body of a measurement update request, mapped to JSON by Moshi. Every field is nullable and
 * defaults to null, so a caller can fill in only the values it wants to send.
 */
package com.welvevia.dynoroad.core.rest.models

import com.welvevia.dynoroad.core.rest.helpers.measurement.RawDataImpl
import com.squareup.moshi.Json

/**
 * Several JSON keys differ from the property names: pressure is sent as "e_p", temperatureC as
 * "e_t" and vehicleWeightKg as "mass".
 */
data class MeasurementsUpdateRequestModel (
    val data: String? = null,

    @Json(name = "display_power_loss")
    val lossCurve: Boolean? = null,

    val name: String? = null,

    val normalization: String? = null,

    @Json(name = "e_p")
    val pressure: Float? = null,

    @Json(name = "raw_data")
    val rawData: RawDataImpl? = null,

    @Json(name = "rim_diameter")
    val rimDiameterInches: Float? = null,

    @Json(name = "e_t")
    val temperatureC: Int? = null,

    @Json(name = "tire_ar")
    val tireAspectRatio: Int? = null,

    @Json(name = "tire_width")
    val tireWidthMm: Int? = null,

    @Json(name = "mass")
    val vehicleWeightKg: Int? = null

)
