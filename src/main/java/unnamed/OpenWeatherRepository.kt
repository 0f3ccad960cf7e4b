/*
 * Implements WeatherRepository by forwarding coordinates, API key and units to the WeatherApi
 * imported as OpenWeatherApi, and wrapping the reply in an Optional stream.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.OpenWeatherResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.toOptionalObservable
import com.badoo.reaktive.observable.Observable
import unnamed.WeatherApi as OpenWeatherApi

class OpenWeatherRepository(
    private val mOpenWeatherService: OpenWeatherApi, private val mOptionalFactory: OptionalFactory
) : WeatherRepository {

    /**
     * Calls through the interface get units "metric" when omitted, because an override inherits
     * the interface's default value.
     */
    override fun forGeoCoordinatesObservable(
        latitude: Float,
        longitude: Float,
        apiKey: String,
        units: String
    ): Observable<Optional<out OpenWeatherResponseModel>> {
        return mOpenWeatherService
            .fetchWeather(latitude, longitude, apiKey, units)
            .toOptionalObservable(mOptionalFactory)
    }
}
