/*
 * Creates the SettingsApi client from the Retrofit instance bound under the "backend" tag, not
 * from any untagged Retrofit binding.
 */
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import retrofit2.Retrofit

internal object BackendServiceFactory {
    fun createBackendService(scope: NoArgBindingDI<*>): SettingsApi {
        return (scope as DirectDIAware).directDI.Instance(generic<Retrofit>(), "backend")
            .create(SettingsApi::class.java)
    }
}
