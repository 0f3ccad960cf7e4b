package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.moshi.SkipBadListObjectsAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.zalroto.dynoroad.di.NetworkModule
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds a Retrofit for [baseUrl] (must end with '/'). Bodies are converted by Moshi with the given
 * adapters ([converterFactory] first), the SkipBadObjects list qualifier and Kotlin reflection, so the
 * `@Json(name = ...)` on the models' constructor properties give the wire names and nulls are left out.
 * The services return plain Calls. OkHttp logs through [logger] like the Dagger client in
 * NetworkModule and uses its timeouts.
 */
fun createRetrofit(baseUrl: String, logger: Logger, converterFactory: Any, vararg adapters: Any): Retrofit {
    val moshi = Moshi.Builder().add(converterFactory)
    adapters.forEach { moshi.add(it) }
    moshi.add(SkipBadListObjectsAdapterFactory())
    moshi.add(KotlinJsonAdapterFactory())

    val loggingInterceptor = HttpLoggingInterceptor(NetworkModule.RetrofitLogger(logger))
    loggingInterceptor.level = if (AppConfig.isTrackingEnabled()) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.HEADERS
    }
    val client = OkHttpClient.Builder()
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(75L, TimeUnit.SECONDS)
        .writeTimeout(120L, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()

    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi.build()))
        .build()
}
