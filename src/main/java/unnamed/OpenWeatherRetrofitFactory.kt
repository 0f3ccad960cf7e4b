/*
 * Builds a second Retrofit instance for the weather API. It uses the base URL bound under its own
 * tag, the shared logger and the kotlinx serialization converter.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.moshi.KotlinxSerializationAdapter
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import retrofit2.Retrofit

internal object OpenWeatherRetrofitFactory {
    fun createOpenWeatherRetrofit(scope: NoArgBindingDI<*>): Retrofit {
        val bindingScope = scope as DirectDIAware
        // Unlike the backend Retrofit, this one receives no extra type adapters.
        return createRetrofit(
            bindingScope.directDI.Instance(generic<String>(), "open_weather_api_base_url"),
            bindingScope.directDI.Instance(generic<Logger>(), null),
            converterFactory = KotlinxSerializationAdapter,
        )
    }
}
