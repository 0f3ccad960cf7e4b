/*
 * Builds a UrlDownloadApi implementation through Retrofit's create, using the Retrofit instance
 * bound under the "backend" tag.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.create

internal object BackendApiBinding : (NoArgBindingDI<Any>) -> UrlDownloadApi {
    override fun invoke(scope: NoArgBindingDI<Any>): UrlDownloadApi = scope.instance<Retrofit>("backend").create()

}
