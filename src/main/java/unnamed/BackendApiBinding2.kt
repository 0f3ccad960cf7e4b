package unnamed

import retrofit2.Retrofit

object BackendApiBinding2 : (SingletonScope<Any?>) -> AuthApi {

    override fun invoke(single: SingletonScope<Any?>): AuthApi = with(single) {
            // Shares the Retrofit qualified backend with PerformancesApi, so both use its base URL
            // and client.
            instance<Retrofit>("backend").create(AuthApi::class.java)
    }
}
