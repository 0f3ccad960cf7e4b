/*
 * Abstracts current-weather lookup by coordinates, returning an Optional stream; units default to
 * "metric" when omitted.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.OpenWeatherResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

interface WeatherRepository {
    fun forGeoCoordinatesObservable(
        latitude: Float,
        longitude: Float,
        apiKey: String,
        units: String = "metric"
    ): Observable<Optional<out OpenWeatherResponseModel>>
}
