/*
 * Maps the JSON keys pressure and temp onto the WeatherMainDetails properties through Moshi.
 */
package com.welvevia.dynoroad.core.rest.models

import com.squareup.moshi.Json

data class WeatherMainDetailsImpl(
    @Json(name = "pressure")
    override val pressureHPa: Float,
    @Json(name = "temp")
    override val tempC: Float
) : WeatherMainDetails
