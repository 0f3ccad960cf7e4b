/*
 * Builds a FirmwareApi implementation via Retrofit's create, using the Retrofit instance bound
 * under the "backend" tag.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.create

internal object ReportApiBinding : (NoArgBindingDI<Any>) -> FirmwareApi {
    override fun invoke(scope: NoArgBindingDI<Any>): FirmwareApi = scope.instance<Retrofit>("backend").create()

}
