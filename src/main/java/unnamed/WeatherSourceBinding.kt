/*
 * Kodein binding that builds an OpenWeatherRepository, imported under the alias WeatherSource,
 * from the WeatherApi proxy and an OptionalFactory.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import unnamed.OpenWeatherRepository as WeatherSource

object WeatherSourceBinding : (NoArgBindingDI<Any>) -> WeatherSource {

    override fun invoke(single: NoArgBindingDI<Any>): WeatherSource = with(single) {
            WeatherSource(instance<WeatherApi>(), instance<OptionalFactory>())
    }
}
