/*
 * Builds the Retrofit instance for the main service API from a Kodein binding scope. It resolves
 * the base URL bound under its own tag, the logger and three report and model type adapters, and
 * passes them with the kotlinx serialization converter to createRetrofit.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeAdapter
import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeAdapter
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandLogoUrlImpl
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.moshi.KotlinxSerializationAdapter
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import retrofit2.Retrofit

internal object BackendRetrofitFactory {
    fun createBackendRetrofit(scope: NoArgBindingDI<*>): Retrofit {
        val bindingScope = scope as DirectDIAware
        // Arguments after the named converterFactory remain positional, so the three adapters must
        // keep the order that createRetrofit declares.
        return createRetrofit(
            bindingScope.directDI.Instance(generic<String>(), "service_api_base_url"),
            bindingScope.directDI.Instance(generic<Logger>(), null),
            converterFactory = KotlinxSerializationAdapter,
            bindingScope.directDI.Instance(generic<LineSizeAdapter>(), null),
            bindingScope.directDI.Instance(generic<LineTypeAdapter>(), null),
            bindingScope.directDI.Instance(generic<VehiclesBrandLogoUrlImpl.Adapter>(), null),
        )
    }
}
