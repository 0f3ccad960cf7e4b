package unnamed

import org.kodein.type.JVMTypeToken
import retrofit2.Retrofit

object ApiBinding : Function1<SingletonScope<*>, CarsApi> {
    // The Retrofit instance is the one bound under the "backend" tag.
    override fun invoke(singleton: SingletonScope<*>): CarsApi {
        // Fails with ClassCastException unless the scope is also a BindingContext.
        val context = singleton as BindingContext
        // Retrofit.create returns a proxy that implements CarsApi's annotated methods through this
        // tagged instance.
        return (context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(RetrofitTypeReference().superType) as JVMTypeToken<Retrofit>, Retrofit::class.java), "backend") as Retrofit)
                .create(CarsApi::class.java)
    }

    class RetrofitTypeReference : org.kodein.type.TypeReference<Retrofit>()
}
