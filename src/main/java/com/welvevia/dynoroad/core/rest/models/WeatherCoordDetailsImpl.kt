/*
 * Immutable data-class implementation of WeatherCoordDetails with value equality.
 */
package com.welvevia.dynoroad.core.rest.models

data class WeatherCoordDetailsImpl(
    override val lat: Float,
    override val lon: Float
) : WeatherCoordDetails
