/*
 * Kodein binding that asks the Retrofit instance tagged "backend" to generate an AuthApi
 * implementation.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

object BackendApiBinding2 : (NoArgBindingDI<Any>) -> AuthApi {

    override fun invoke(single: NoArgBindingDI<Any>): AuthApi = with(single) {
            instance<Retrofit>("backend").create(AuthApi::class.java)
    }
}
