/*
 * Declares one Retrofit call that fetches weather for a latitude and longitude, with no
 * Authorization header.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.OpenWeatherResponseModelImpl
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface WeatherApi {
    /**
     * The key goes in the appid query parameter instead.
     */
    @Headers("Content-Type: application/json")
    @GET("weather")
    fun fetchWeather(
        @Query("lat") lat: Float,
        @Query("lon") lon: Float,
        @Query("appid") appId: String,
        @Query("units") units: String
    ): Call<OpenWeatherResponseModelImpl>
}
