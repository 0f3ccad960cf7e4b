/*
 * Kodein binding that creates the WeatherApi proxy from the Retrofit instance tagged
 * "open_weather", not the "backend" one.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

object OpenWeatherApiBinding : (NoArgBindingDI<Any>) -> WeatherApi {

    override fun invoke(single: NoArgBindingDI<Any>): WeatherApi = with(single) {
            instance<Retrofit>("open_weather").create(WeatherApi::class.java)
    }
}
