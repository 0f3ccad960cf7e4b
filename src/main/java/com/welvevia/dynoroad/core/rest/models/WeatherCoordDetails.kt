/*
 * A latitude and longitude pair, as Float values, for weather data.
 */
package com.welvevia.dynoroad.core.rest.models

interface WeatherCoordDetails {
    val lat: Float
    val lon: Float
}
