/*
 * Builds the single Retrofit client for the versioning API and fetches other API objects from a
 * Kodein container. Dagger injects the base URL, an IO scheduler and a logger into
 * provideRetrofit, which delegates to buildRetrofit. The service provider then creates the
 * versioning interface from that shared Retrofit. AppConfig.isTrackingEnabled() controls both how
 * much HTTP traffic is logged and at which log level.
 */
package pl.zalroto.dynoroad.di

import android.content.res.Resources

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger as DebugLogger
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import unnamed.AppEnvironment
import unnamed.CarsApi
import unnamed.MeasurementsApi2
import unnamed.PerformancesApi2
import unnamed.VehiclesRepositoryApi
import unnamed.VersionValidationService as VersioningService
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Scheduler as cfh

private const val NETWORK_TAG = "Retrofit::OkHttp"

@Module
class NetworkModule {

    fun provideCarsApi(di: DI): CarsApi {
        return di.direct.instance()
    }

    fun provideMeasurementsApi2(di: DI): MeasurementsApi2 {
        return di.direct.instance()
    }

    fun provideNormalizationTranslator(di: DI): NormalizationTranslator {
        return di.direct.instance()
    }

    fun providePerformancesApi2(di: DI): PerformancesApi2 {
        return di.direct.instance()
    }

    fun provideVehiclesRepositoryApi(di: DI): VehiclesRepositoryApi {
        return di.direct.instance()
    }

    /**
     * Bounds are inclusive upper limits checked in order, so density 1.5 gives "hdpi" and 2.625
     * falls through to "xxhdpi".
     */
    fun getDensityBucket(resources: Resources): String {
        val density = resources.displayMetrics.density
        return when {
            density <= 0.75f -> "ldpi"
            density <= 1.0f -> "mdpi"
            density <= 1.5f -> "hdpi"
            density <= 2.0f -> "xhdpi"
            density <= 3.0f -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }

    class RetrofitLogger(private val logger: DebugLogger) : HttpLoggingInterceptor.Logger {

        /**
         * When tracking is on, lines longer than 1000 characters are dropped and the rest go to
         * debug. When it is off, every line goes to info, and only headers are logged then.
         */
        override fun log(message: String) {
            if (AppConfig.isTrackingEnabled()) {
                // With full body logging, overly long messages are skipped
                if (message.length > 1000) return
                logger.logDebug(NETWORK_TAG, message)
            } else logger.logInfo(NETWORK_TAG, message)
        }
    }

    @Provides
    @Singleton
    fun provideRetrofit(apiBaseUrl: String, ioScheduler: cfh, logger: DebugLogger) = buildRetrofit(apiBaseUrl, ioScheduler, logger)

    /**
     * This is unscoped, so each injection calls retrofit.create again on the shared Retrofit.
     */
    @Provides
    fun createApiService(retrofit: Retrofit) = retrofit.create(VersioningService::class.java)

    /**
     * This unqualified String is what Dagger supplies as apiBaseUrl above; it is read on every
     * injection.
     */
    @Provides
    fun getBaseUrl(): String {
        return AppEnvironment.baseUrl()
    }

    private fun buildRetrofit(baseUrl: String, ioScheduler: cfh, logger: DebugLogger): Retrofit {

        // createWithScheduler subscribes every Rx-returning call on the given scheduler, so
        // callers need not add subscribeOn for the request itself.
        val adapter = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(ioScheduler))

        // A connect timeout of 60 s, a read timeout of 75 s and a write timeout of 120 s give
        // uploads the longest window.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(75L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)

        val loggingInterceptor = HttpLoggingInterceptor(RetrofitLogger(logger))

        // BODY logs full payloads, which the 1000-character cutoff in RetrofitLogger then trims.
        // HEADERS skips bodies.
        loggingInterceptor.level = if (AppConfig.isTrackingEnabled()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.HEADERS
        }
        clientBuilder.addInterceptor(loggingInterceptor)
        // The client must be attached before build(), or Retrofit creates a default client without
        // these timeouts or the logging.
        adapter.client(clientBuilder.build())
        return adapter.build()
    }
}
