package unnamed

import com.welvevia.dynoroad.core.rest.models.OpenWeatherResponseModel
import com.welvevia.dynoroad.core.utils.Optional

interface WeatherRepository {
    /**
     * Defaults to metric units. Overriding implementations inherit this default and may not
     * redeclare it.
     */
    fun forGeoCoordinatesObservable(
        latitude: Float,
        longitude: Float,
        apiKey: String,
        units: String = "metric"
    ): Observable2<Optional<OpenWeatherResponseModel>>
}
