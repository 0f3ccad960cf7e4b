/*
 * Read-only view of a weather response, exposing its coordinate and main details.
 */
package com.welvevia.dynoroad.core.rest.models

interface OpenWeatherResponseModel {
    val coord: WeatherCoordDetails
    val main: WeatherMainDetails
}
