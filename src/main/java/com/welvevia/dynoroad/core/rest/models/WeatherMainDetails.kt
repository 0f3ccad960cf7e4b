/*
 * The pressure and temperature readings of weather data, as Floats.
 */
package com.welvevia.dynoroad.core.rest.models

interface WeatherMainDetails {
    val pressureHPa: Float
    val tempC: Float
}
