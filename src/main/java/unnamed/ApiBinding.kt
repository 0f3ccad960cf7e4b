/*
 * Builds the CarsApi service: it fetches a Retrofit from the Kodein container and lets Retrofit
 * generate the interface implementation. Both the type token and the tag must match the Retrofit
 * binding, or the lookup fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import retrofit2.Retrofit

object ApiBinding : Function1<NoArgBindingDI<*>, CarsApi> {
    // The Retrofit instance is the one bound under the "backend" tag.
    override fun invoke(singleton: NoArgBindingDI<*>): CarsApi {
        val context = singleton as DirectDIAware
        // create builds a new implementation on every invoke, and nothing here caches it.
        return (context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(RetrofitTypeReference().superType) as JVMTypeToken<Retrofit>, Retrofit::class.java), "backend") as Retrofit)
                .create(CarsApi::class.java)
    }

    class RetrofitTypeReference : org.kodein.type.TypeReference<Retrofit>()
}
