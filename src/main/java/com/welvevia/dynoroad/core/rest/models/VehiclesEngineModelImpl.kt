/*
 * Engine parsed from snake_case JSON keys; only full_name and id are required, and missing engine
 * code or power values become null.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class VehiclesEngineModelImpl(
    @Json(name = "engine_code") override val engineCode: String?,
    @Json(name = "engine_power_kw") override val enginePowerKW: Int?,
    @Json(name = "engine_power_ps") override val enginePowerPS: Int?,
    @Json(name = "full_name") override val fullName: String,
    override val id: Int
) : VehiclesEngineModel
