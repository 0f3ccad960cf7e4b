package unnamed

import retrofit2.Retrofit

object BackendServiceBinding : (SingletonScope<Any?>) -> PerformancesApi {

    override fun invoke(single: SingletonScope<Any?>): PerformancesApi = with(single) {
            // Uses the same backend Retrofit as AuthApi, so changing that instance affects both
            // interfaces.
            instance<Retrofit>("backend").create(PerformancesApi::class.java)
    }
}
