/*
 * Registers the app's network-layer objects in a Kodein DI builder. These are the base URLs, the
 * line adapters, the display density, two tagged Retrofit instances, the service interfaces, and
 * the repositories and validator sets built on them. Every binding is a singleton, so its block
 * runs on first retrieval and the same instance is reused afterwards. For that reason, the order
 * of declarations here does not decide the order of construction. Each block passes its DI
 * receiver (this) to a builder function so that it can retrieve other bindings.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeAdapter
import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeAdapter
import com.welvevia.dynoroad.core.rest.models.VehiclesBrandLogoUrlImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.singleton
import retrofit2.Retrofit

/**
 * The "rest" module: the backend and OpenWeatherMap base URLs (from the app's configuration, see
 * AppEnvironment), their Retrofit instances (tags "backend" and "open_weather"), the Retrofit service
 * interfaces made from them, and the facades over those services.
 */
fun registerRestBindings(parameters: AppParameters, builderDelegate: DI.Builder) {
    // The with block makes the builder the receiver, so each bind call below registers on it.
    with(builderDelegate) {
        // Both base URLs are tagged, and a retrieval has to use the same tag string to get one.
        bindSingleton(tag = "service_api_base_url") { BaseUrlBinding(this) }
        bindSingleton(tag = "open_weather_api_base_url") { AppEnvironment.weatherBaseUrl() }
        bind<LineSizeAdapter>() with singleton { LineSizeAdapterFactory(this) }
        bind<LineTypeAdapter>() with singleton { LineTypeAdapterFactory(this) }
        // The screen's density bucket (mdpi … xxxhdpi) picks the size of the brand logos the backend serves.
        bindSingleton(tag = "display_density") {
            // This cast runs lazily, when display_density is first retrieved rather than at
            // registration. At that point parameters must be ContextParameters or it throws
            // ClassCastException.
            pl.zalroto.dynoroad.di.NetworkModule().getDensityBucket((parameters as ContextParameters).context.resources)
        }
        bind<VehiclesBrandLogoUrlImpl.Adapter>() with singleton { VehiclesBrandLogoUrlAdapterBinding(this) }
        // The two Retrofit bindings share one type, and only their tags tell them apart, so an
        // untagged request for Retrofit matches neither.
        bind<Retrofit>(tag = "backend") with singleton { BackendRetrofitFactory.createBackendRetrofit(this) }
        bind<Retrofit>(tag = "open_weather") with singleton { OpenWeatherRetrofitFactory.createOpenWeatherRetrofit(this) }

        // Each type and tag pair is bound once here. Binding one again in the same DI without
        // allowing overrides makes Kodein fail.
        bind<CarsApi>() with singleton { ApiBinding(this) }
        bind<AuthApi>() with singleton { BackendApiBinding2(this) }
        bind<UrlDownloadApi>() with singleton { BackendApiBinding(this) }
        bind<PerformancesApi>() with singleton { BackendServiceBinding(this) }
        bind<SettingsApi>() with singleton { BackendServiceFactory.createBackendService(this) }
        bind<VehiclesApi>() with singleton { BrandApiBinding(this) }
        bind<FirmwareApi>() with singleton { ReportApiBinding(this) }
        bind<WeatherApi>() with singleton { OpenWeatherApiBinding(this) }
        bind<MeasurementsApi>() with singleton { RetrofitServiceFactory(this) }
        bind<ValidationsApi>() with singleton { VehicleApiBinding(this) }

        bind<AuthRepository>() with singleton { DashboardBundleBinding(this) }
        bind<ValidationsRepository>() with singleton { GaugeBundleBinding(this) }
        bind<FirmwareService>() with singleton { SingletonBindings(this) }
        bind<VehiclesRepositoryApi>() with singleton { ServiceBundleBinding(this) }
        bind<MeasurementsApi2>() with singleton { ServiceGraphBinding(this) }
        bind<CarsRepository>() with singleton { ReportBackendBinding(this) }
        bind<SettingsRepository>() with singleton { BundleFactory.createBundle(this) }
        bind<RequestValidatorProvider>() with singleton { ReadingsBundleBinding(this) }
        // bindSingleton<T> { } is the shorter form of bind<T>() with singleton { } and has the
        // same lazy, shared-instance behaviour.
        bindSingleton<VehicleValidatorSet> { VehicleValidatorSetBinding(this) }
        bindSingleton<SampleValidatorSet> { SampleValidatorSetFactory(this) }
        bindSingleton<TripValidatorSet> { ProviderBinding(this) }
        bind<AssetBytesSource>() with singleton { ConnectivityBindingsFactory(this) }
        bind<PerformancesApi2>() with singleton { CoreDependenciesFactory.create(this) }
        bind<WeatherRepository>() with singleton { WeatherSourceBinding(this) }
    }
}
