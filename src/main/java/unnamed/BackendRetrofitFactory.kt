package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeAdapter
import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeAdapter
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandLogoUrlImpl
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.moshi.KotlinxSerializationAdapter
import org.kodein.type.generic
import retrofit2.Retrofit

internal object BackendRetrofitFactory {
    fun createBackendRetrofit(scope: SingletonScope<*>): Retrofit {
        val bindingScope = scope as DiBindingScope
        // The base URL is the String bound under "service_api_base_url". converterFactory is named
        // mid-list, so it must stay the third parameter for the positional adapters after it to
        // compile.
        return createRetrofit(
            bindingScope.binder.instance(generic<String>(), "service_api_base_url"),
            bindingScope.binder.instance(generic<Logger>(), null),
            converterFactory = KotlinxSerializationAdapter,
            bindingScope.binder.instance(generic<LineSizeAdapter>(), null),
            bindingScope.binder.instance(generic<LineTypeAdapter>(), null),
            bindingScope.binder.instance(generic<VehiclesBrandLogoUrlImpl.Adapter>(), null),
        )
    }
}
