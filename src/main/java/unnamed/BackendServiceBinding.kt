/*
 * Kodein binding that makes Retrofit generate a PerformancesApi implementation from the instance
 * tagged "backend", the same client AuthApi uses.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

object BackendServiceBinding : (NoArgBindingDI<Any>) -> PerformancesApi {

    override fun invoke(single: NoArgBindingDI<Any>): PerformancesApi = with(single) {
            instance<Retrofit>("backend").create(PerformancesApi::class.java)
    }
}
