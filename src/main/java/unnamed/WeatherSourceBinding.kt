package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory

object WeatherSourceBinding : (SingletonScope<Any?>) -> WeatherSource {

    override fun invoke(single: SingletonScope<Any?>): WeatherSource = with(single) {
            // Builds a new WeatherSource on each call from the resolved WeatherApi and
            // OptionalFactory.
            WeatherSource(instance<WeatherApi>(), instance<OptionalFactory>())
    }
}
