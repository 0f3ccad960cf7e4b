/*
 * Concrete data class for the weather response, narrowing both properties to their Impl types.
 */
package com.welvevia.dynoroad.core.rest.models

data class OpenWeatherResponseModelImpl (
    override val coord: WeatherCoordDetailsImpl,
    override val main: WeatherMainDetailsImpl
) : OpenWeatherResponseModel
