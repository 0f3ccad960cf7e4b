package unnamed

import retrofit2.Retrofit

object OpenWeatherApiBinding : (SingletonScope<Any?>) -> WeatherApi {

    override fun invoke(single: SingletonScope<Any?>): WeatherApi = with(single) {
            // Uses the Retrofit qualified open_weather, so requests take that instance's base URL
            // and client.
            instance<Retrofit>("open_weather").create(WeatherApi::class.java)
    }
}
