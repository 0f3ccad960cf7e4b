package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.moshi.KotlinxSerializationAdapter
import org.kodein.type.generic
import retrofit2.Retrofit

internal object OpenWeatherRetrofitFactory {
    fun createOpenWeatherRetrofit(scope: SingletonScope<*>): Retrofit {
        val bindingScope = scope as DiBindingScope
        // Built like the backend client, but reads the "open_weather_api_base_url" string and
        // passes no extra adapters.
        return createRetrofit(
            bindingScope.binder.instance(generic<String>(), "open_weather_api_base_url"),
            bindingScope.binder.instance(generic<Logger>(), null),
            converterFactory = KotlinxSerializationAdapter,
        )
    }
}
