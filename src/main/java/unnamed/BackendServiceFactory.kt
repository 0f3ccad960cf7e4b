package unnamed

import org.kodein.type.generic
import retrofit2.Retrofit

internal object BackendServiceFactory {
    fun createBackendService(scope: SingletonScope<*>): SettingsApi {
        // Needs a Retrofit bound under the "backend" tag. An untagged Retrofit binding is not used
        // here.
        return (scope as DiBindingScope).binder.instance(generic<Retrofit>(), "backend")
            .create(SettingsApi::class.java)
    }
}
