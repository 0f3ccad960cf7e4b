/*
 * Registers singleton bindings in a Kodein DI container, with nothing built at registration time.
 * registerBindings needs an AndroidAppParameters, which supplies the Android Context. It also
 * needs a builder that is a scoped bind builder, whose scope settings are copied into every
 * Singleton. Each entry either binds an abstract type to a concrete singleton, or binds a concrete
 * type under itself. Most creators come from separate factory objects, while the SQLDelight
 * AppDatabase is built inline over a Requery-backed SQLite driver with column adapters. Instances
 * are created on first retrieval, so dependencies between bindings are resolved then, not in
 * registration order.
 */
package unnamed

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.google.firebase.database.FirebaseDatabase
import com.welvevia.dynoroad.core.utils.Logger
import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import org.kodein.di.DI
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic
import unnamed.BmuBindingFactory as TokenStoreImplFactory
import unnamed.BkyBindingFactory as TokenStoreFacadeImplFactory
import unnamed.BmrBindingFactory as DatabaseSettingsControllerFactory
import unnamed.BmvBindingFactory as LoginUseCaseFactory
import unnamed.PendingMeasurementResultStoreBinding as PendingMeasurementResultStoreFactory
import unnamed.PerformanceRepositoryBinding as PerformanceRepositoryFactory
import unnamed.PerformanceResultStoreBinding as PerformanceResultStoreFactory
import unnamed.PerformanceResultsRepositoryBinding as PerformanceResultsRepositoryFactory
import unnamed.SystemClockBinding as SystemClockFactory
import unnamed.ProfileSettingsStoreBinding as ProfileSettingsStoreFactory
import unnamed.ProfileRepositoryBinding as ProfileRepositoryFactory
import unnamed.ReportSettingsRepositoryBinding as ReportSettingsRepositoryFactory
import unnamed.SettingsRepository2Binding as ReportSettingsStoreFactory
import unnamed.CarStore as ModelStore
import unnamed.LogoImageResizer as ServiceComponent
import unnamed.LogoImageResizerFactory as ServiceComponentFactory
import unnamed.CarRepository as ViewModelComponent
import unnamed.CarRepositoryFactory as ViewModelComponentFactory
import unnamed.CalibrationSettingsRepositoryBinding as CalibrationSettingsRepositoryFactory
import unnamed.SettingsStoreImpl2 as SettingsStore2
import unnamed.BmpBindingFactory as SettingsStore2Factory
import unnamed.ResultSettingsStoreFacade as SettingsRepository2
import unnamed.BkTBindingFactory as SettingsRepository2Factory
import unnamed.BkvBindingFactory as SettingsStoreFacadeImplFactory
import unnamed.ClientSettingsStore as SettingsRepository
import unnamed.MeasurementSettingsStoreFacade as SpeedSettingsRepository
import unnamed.ByteLoader as ConnectionPool
import unnamed.BkfBindingFactory as ConnectionPoolFactory
import unnamed.ValidationRulesStore as CacheComponent
import unnamed.ValidationRulesRepository2 as WriterComponent
import unnamed.ValidationRulesRepository2Factory as WriterComponentFactory
import unnamed.UserAuthenticator as SessionComponent
import unnamed.UserAuthenticatorFactory as SessionComponentFactory

/**
 * Holds no fields, only the registration function. Calling registerBindings twice on one builder
 * would bind every type twice, which Kodein rejects as an override unless overriding is allowed.
 */
object KodeinBindings2 {
    @JvmStatic
    fun registerBindings(parameters: AppParameters, builderDelegate: DI.Builder) {
        // The cast requires parameters to be AndroidAppParameters and throws ClassCastException
        // otherwise. The Context obtained here is captured by the AppDatabase creator and used
        // only when that singleton is first requested.
        val context = (parameters as AndroidAppParameters).getContext()
        // Scope, context type and explicit-context flag shared by every singleton binding below
        val scopedBuilder = builderDelegate as DI.BindBuilder.WithScope<Any>
        // run only groups the registrations, and their order does not affect resolution. Singleton
        // creators run on first retrieval, after the container is built, so a creator may depend
        // on a type registered further down.
        run {
            // Consumers asking for AbstractClientSettingsStore get one shared SettingsStoreImpl.
            // In every Singleton here the null argument keeps Kodein's default reference maker,
            // and true makes creation synchronized, so concurrent first requests still build a
            // single instance.
            builderDelegate.Bind(generic<AbstractClientSettingsStore>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SettingsStoreImpl>(),
                    null,
                    true,
                    SettingsStoreImplFactory
                )
            )
            // Binds the CalibrationSettingsDataSource interface to a CalibrationSettingsRepository
            // singleton; the factory is the import alias of CalibrationSettingsRepositoryBinding.
            builderDelegate.Bind(generic<CalibrationSettingsDataSource>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<CalibrationSettingsRepository>(),
                    null,
                    true,
                    CalibrationSettingsRepositoryFactory
                )
            )
            // Bind without a type argument keys the singleton by its created type: here
            // ByteLoader, imported as ConnectionPool and built by BkfBindingFactory. Consumers
            // must request ByteLoader itself, since no supertype is bound to it.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ConnectionPool>(),
                    null,
                    true,
                    ConnectionPoolFactory
                )
            )
            // Through the import aliases, requests for CarStore are answered by a LogoImageResizer
            // singleton from LogoImageResizerFactory. Renaming an alias changes nothing at
            // runtime, but changing the class it imports changes the binding key.
            builderDelegate.Bind(generic<ModelStore>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ServiceComponent>(),
                    null,
                    true,
                    ServiceComponentFactory
                )
            )
            // CarStoreFacade resolves to a CarRepository singleton, aliased as ViewModelComponent,
            // built by CarRepositoryFactory.
            builderDelegate.Bind(generic<CarStoreFacade>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ViewModelComponent>(),
                    null,
                    true,
                    ViewModelComponentFactory
                )
            )
            // Unlike the other entries, AppDatabase has an inline creator and is both bound and
            // created as AppDatabase. The lambda runs once, on the first request, inside the
            // synchronized singleton creation.
            builderDelegate.Bind(generic<AppDatabase>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<AppDatabase>(),
                    null,
                    true
                ) {
                    // Logger comes from the same container, so a Logger binding must exist in it.
                    // If it is absent, the failure surfaces when AppDatabase is first retrieved,
                    // not at registration.
                    val logger =
                        directDI.Instance<Logger>(generic<Logger>(), null)
                    // getDatabasePath resolves the name to a file inside the app's database
                    // directory. The same name is passed to the driver below, so both refer to one
                    // file.
                    val dbPath = context.getDatabasePath("core.sqldb")
                    val file = dbPath
                    // getDatabasePath is a platform call typed File!, so it is null-checked before
                    // its parent is read.
                    if (file != null) {
                        val parentDir = file!!.getParentFile()
                        // The directory is created and logged only when missing, so on later
                        // starts neither the log line nor mkdirs runs.
                        if (parentDir != null && !parentDir!!.exists()) {
                            logger.logInfo(
                                "Core",
                                "Db::Di::KodeinBindings: creating " + parentDir!!.getAbsolutePath() + " directory"
                            )
                            // mkdirs creates every missing ancestor, not only the last level, so
                            // the directory exists before the driver opens the file.
                            parentDir!!.mkdirs()
                        }
                    }

                    // The callback receives the logger, the generated schema and the migrations
                    // spread from the array coreDatabaseMigrations returns. The driver passes it
                    // to the open helper, which calls it when the file is created or needs
                    // upgrading.
                    val callback = DatabaseCallback(
                        logger,
                        AppDatabase.Schema,
                        *coreDatabaseMigrations()
                    )
                    // The driver opens core.sqldb through Requery's SQLite open-helper factory
                    // rather than the framework helper. Each custom column type in the generated
                    // AppDatabase needs an adapter here; named arguments tie an adapter to its
                    // column. The measurement, pending-measurement and performance adapters are
                    // positional, so they must follow the generated constructor's parameter order,
                    // and adding a column to one of those tables means updating its list in step.
                    AppDatabase(
                        AndroidSqliteDriver(
                            AppDatabase.Schema,
                            context,
                            "core.sqldb",
                            RequerySQLiteOpenHelperFactory(),
                            callback
                        ),
                        calibrationSettingsModelAdapter = CalibrationSettingsModel.Adapter(
                            calibrationDurationAdapter = IntegerLongAdapter,
                            countdownTimeAdapter = IntegerLongAdapter,
                            defaultGearAdapter = IntegerLongAdapter,
                            engineSpeedStartingPointAdapter = IntegerLongAdapter
                        ),
                        carModelAdapter = CarModel.CarModelAdapters(
                            gearNoAdapter = IntegerLongAdapter,
                            gearRatioAdapter = FloatDoubleAdapter,
                            localIdAdapter = IntegerLongAdapter,
                            massKgAdapter = IntegerLongAdapter,
                            remoteIdAdapter = IntegerLongAdapter,
                            syncStatusAdapter = IntegerLongAdapter,
                            transmissionAdapter = IntegerLongAdapter,
                            vehicleBrandIdAdapter = IntegerLongAdapter,
                            wheelAspectRatioAdapter = IntegerLongAdapter,
                            wheelDiameterMAdapter = FloatDoubleAdapter,
                            wheelRimDiameterInchesAdapter = FloatDoubleAdapter,
                            wheelWidthMmAdapter = IntegerLongAdapter
                        ),
                        launchModelAdapter = LaunchModel.CountAdapter(
                            countAdapter = IntegerLongAdapter
                        ),
                        measurementResultModelAdapter = MeasurementResultModel.MeasurementResultAdapters(
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            StringListConverter,
                            StringListConverter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter
                        ),
                        measurementSettingsModelAdapter = MeasurementSettingsModel.MeasurementSettingsAdapter(
                            engineSpeedStartingPointAdapter = IntegerLongAdapter,
                            minimalAccelerationTimeAdapter = IntegerLongAdapter,
                            minimalDecelerationTimeAdapter = IntegerLongAdapter,
                            speedUnitsAdapter = IntegerLongAdapter
                        ),
                        pendingMeasurementResultModelAdapter = PendingMeasurementResult.PendingMeasurementResultAdapters(
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            StringListConverter,
                            StringListConverter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter,
                            IntegerLongAdapter
                        ),
                        performanceResultModelAdapter = PerformanceResultModel.Adapter(
                            IntegerLongAdapter,
                            RangeListConverter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            IntegerLongAdapter,
                            RangeListConverter,
                            RangeListConverter,
                            IntegerLongAdapter,
                            RangeListConverter,
                            FloatDoubleAdapter,
                            FloatDoubleAdapter
                        ),
                        reportSettingsModelAdapter = ReportSettingsModel.ReportSettingsModelAdapter(
                            powerLinesAdapter = ResultLineListConverter,
                            resultsOrderAdapter = IntegerLongAdapter,
                            torqueLinesAdapter = ResultLineListConverter
                        ),
                        resultSettingsModelAdapter = ResultSettingsModel.ResultSettingsModelAdapter(
                            enginePowerUnitsAdapter = IntegerLongAdapter,
                            normalizationAdapter = IntegerLongAdapter,
                            powerTypeAdapter = IntegerLongAdapter,
                            temperatureUnitsAdapter = IntegerLongAdapter,
                            torqueUnitsAdapter = IntegerLongAdapter
                        ),
                        settingsModelAdapter = SettingsModel.ColumnAdapters(
                            bluetoothModeAdapter = IntegerLongAdapter,
                            languageAdapter = IntegerLongAdapter
                        ),
                        vehicleBrandModelAdapter = VehicleBrandModel.VehicleBrandModelAdapters(
                            brandIdAdapter = IntegerLongAdapter
                        ),
                        vehicleEngineModelAdapter = VehicleEngineModel.Adapter(
                            brandIdAdapter = IntegerLongAdapter,
                            engineIdAdapter = IntegerLongAdapter,
                            enginePowerKWAdapter = IntegerLongAdapter,
                            enginePowerPSAdapter = IntegerLongAdapter
                        ),
                        vehicleEnginesTimestampModelAdapter = VehicleEnginesTimestampModel.Adapter(
                            brandIdAdapter = IntegerLongAdapter
                        ),
                        vehicleModelModelAdapter = VehicleModelModel.Adapter(
                            brandIdAdapter = IntegerLongAdapter,
                            modelIdAdapter = IntegerLongAdapter
                        ),
                        vehicleModelsTimestampModelAdapter = VehicleModelsTimestamp.Adapter(
                            brandIdAdapter = IntegerLongAdapter
                        )
                    )
                }
            )
            // FirebaseReferenceFactory is served by a FirebaseUserReferences singleton from
            // FirebaseDatabaseSingletonFactory; the FirebaseDatabase instance itself is registered
            // separately just below.
            builderDelegate.Bind(generic<FirebaseReferenceFactory>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<FirebaseUserReferences>(),
                    null,
                    true,
                    FirebaseDatabaseSingletonFactory
                )
            )
            // Registered under its own type FirebaseDatabase, so a consumer must ask for FirebaseDatabase exactly.
            // FirebaseDatabaseProvider creates the single instance.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<FirebaseDatabase>(),
                    null,
                    true,
                    FirebaseDatabaseProvider
                )
            )
            // BaseHwStore resolves to a HwStore singleton created by
            // ServiceBundleSingletonFactory.
            builderDelegate.Bind(generic<BaseHwStore>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<HwStore>(),
                    null,
                    true,
                    ServiceBundleSingletonFactory
                )
            )
            // Only requests for ItemRepository reach this ClientModelStore instance. Kodein does
            // not bind subtypes implicitly, and ClientModelStore gets no key of its own here.
            builderDelegate.Bind(generic<ItemRepository>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ClientModelStore>(),
                    null,
                    true,
                    ServiceBundleBindingFactory
                )
            )
            // LaunchStore and the LaunchStoreRx below are separate self-typed singletons with
            // separate factories, so they are distinct instances.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<LaunchStore>(),
                    null,
                    true,
                    ServiceBindingFactory
                )
            )
            // Keyed by LaunchStoreRx itself; ServiceHolderBindingFactory supplies the creator.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<LaunchStoreRx>(),
                    null,
                    true,
                    ServiceHolderBindingFactory
                )
            )
            // MeasurementResultStore is keyed by its own type, while the next entry exposes
            // MeasurementResultRepository only through the MeasurementRepository interface.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<MeasurementResultStore>(),
                    null,
                    true,
                    MeasurementServiceBindingFactory
                )
            )
            // Requests for MeasurementRepository get MeasurementResultRepository; asking for
            // MeasurementResultRepository by its concrete type matches no key in this function.
            builderDelegate.Bind(generic<MeasurementRepository>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<MeasurementResultRepository>(),
                    null,
                    true,
                    MeasurementHolderBindingFactory
                )
            )
            // SettingsRepository is the import alias of ClientSettingsStore, so this self-typed
            // entry answers requests for ClientSettingsStore, created by
            // SpeedServiceBindingFactory.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SettingsRepository>(),
                    null,
                    true,
                    SpeedServiceBindingFactory
                )
            )
            // SpeedSettingsRepository aliases MeasurementSettingsStoreFacade; the singleton is
            // keyed by that facade type and built by SpeedHolderBindingFactory.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SpeedSettingsRepository>(),
                    null,
                    true,
                    SpeedHolderBindingFactory
                )
            )
            // PendingMeasurementResultStoreFactory is the alias of
            // PendingMeasurementResultStoreBinding; the store is keyed by its own type.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<PendingMeasurementResultStore>(),
                    null,
                    true,
                    PendingMeasurementResultStoreFactory
                )
            )
            // PerformanceRepository and the PerformanceResultStore below are keyed by their
            // concrete types.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<PerformanceRepository>(),
                    null,
                    true,
                    PerformanceRepositoryFactory
                )
            )
            // The creator comes from PerformanceResultStoreBinding through its alias.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<PerformanceResultStore>(),
                    null,
                    true,
                    PerformanceResultStoreFactory
                )
            )
            // PerformanceStore is served by PerformanceResultsRepository, a different class from
            // the self-bound PerformanceRepository above; neither key resolves to the other.
            builderDelegate.Bind(generic<PerformanceStore>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<PerformanceResultsRepository>(),
                    null,
                    true,
                    PerformanceResultsRepositoryFactory
                )
            )
            // Consumers see only Clock, so substituting another Clock implementation needs a
            // change here alone; SystemClockFactory builds the single SystemClock.
            builderDelegate.Bind(generic<Clock>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SystemClock>(),
                    null,
                    true,
                    SystemClockFactory
                )
            )
            // ProfileSettingsStore and the ProfileRepository below are both self-typed singletons
            // with their own factories.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ProfileSettingsStore>(),
                    null,
                    true,
                    ProfileSettingsStoreFactory
                )
            )
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ProfileRepository>(),
                    null,
                    true,
                    ProfileRepositoryFactory
                )
            )
            // ReportSettingsStoreFactory is the alias of SettingsRepository2Binding, not of a
            // class named after report settings.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ReportSettingsStore>(),
                    null,
                    true,
                    ReportSettingsStoreFactory
                )
            )
            // ReportSettingsRepository is created by ReportSettingsRepositoryBinding through its
            // alias.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ReportSettingsRepository>(),
                    null,
                    true,
                    ReportSettingsRepositoryFactory
                )
            )
            // SettingsStore2 aliases SettingsStoreImpl2, and its factory aliases
            // BmpBindingFactory. The key is SettingsStoreImpl2, which is separate from the
            // SettingsStoreImpl bound to AbstractClientSettingsStore at the top.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SettingsStore2>(),
                    null,
                    true,
                    SettingsStore2Factory
                )
            )
            // SettingsRepository2 is ResultSettingsStoreFacade, keyed by its own type and built by
            // BkTBindingFactory.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SettingsRepository2>(),
                    null,
                    true,
                    SettingsRepository2Factory
                )
            )
            // SettingsControllerBase resolves to DatabaseSettingsController, whose creator is
            // BmrBindingFactory under an alias.
            builderDelegate.Bind(generic<SettingsControllerBase>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<DatabaseSettingsController>(),
                    null,
                    true,
                    DatabaseSettingsControllerFactory
                )
            )
            // CalibrationStoreFacade resolves to SettingsStoreFacadeImpl, whose creator is
            // BkvBindingFactory.
            builderDelegate.Bind(generic<CalibrationStoreFacade>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SettingsStoreFacadeImpl>(),
                    null,
                    true,
                    SettingsStoreFacadeImplFactory
                )
            )
            // TokenStore resolves to a TokenStoreImpl from BmuBindingFactory; the next entry is a
            // separate singleton, not this one.
            builderDelegate.Bind(generic<TokenStore>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<TokenStoreImpl>(),
                    null,
                    true,
                    TokenStoreImplFactory
                )
            )
            // Interceptor2 requests receive a TokenStoreFacadeImpl built by BkyBindingFactory, and
            // Interceptor2 is the only key that reaches it.
            builderDelegate.Bind(generic<Interceptor2>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<TokenStoreFacadeImpl>(),
                    null,
                    true,
                    TokenStoreFacadeImplFactory
                )
            )
            // LoginUseCase is a singleton as well, so every consumer shares one instance instead
            // of getting a new use case per request.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<LoginUseCase>(),
                    null,
                    true,
                    LoginUseCaseFactory
                )
            )
            // SessionComponent aliases UserAuthenticator; the self-typed key is UserAuthenticator,
            // created by UserAuthenticatorFactory.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<SessionComponent>(),
                    null,
                    true,
                    SessionComponentFactory
                )
            )
            // CacheComponent and WriterComponent alias ValidationRulesStore and
            // ValidationRulesRepository2, so requests for ValidationRulesStore get a
            // ValidationRulesRepository2 singleton.
            builderDelegate.Bind(generic<CacheComponent>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<WriterComponent>(),
                    null,
                    true,
                    WriterComponentFactory
                )
            )
            // RemoteUserApi resolves to ValidationRulesRepository, a different class from the
            // ValidationRulesRepository2 just above.
            builderDelegate.Bind(generic<RemoteUserApi>(), null, null).with(
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ValidationRulesRepository>(),
                    null,
                    true,
                    ValidationRulesRepositoryFactory
                )
            )
            // This entry and the three after it (VehiclesRepository, ClientDataRepository,
            // VehicleTimestampRepository) are self-typed singletons, each built by the factory
            // named after its type.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<VehicleDataManager>(),
                    null,
                    true,
                    VehicleDataManagerFactory
                )
            )
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<VehiclesRepository>(),
                    null,
                    true,
                    VehiclesRepositoryFactory
                )
            )
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<ClientDataRepository>(),
                    null,
                    true,
                    ClientDataRepositoryFactory
                )
            )
            // Last registration. Since every creator runs lazily, the function returns having only
            // recorded bindings, without building any instance.
            builderDelegate.Bind(
                null,
                null,
                Singleton(
                    scopedBuilder.scope,
                    scopedBuilder.contextType,
                    scopedBuilder.explicitContext,
                    generic<VehicleTimestampRepository>(),
                    null,
                    true,
                    VehicleTimestampRepositoryFactory
                )
            )
        }
    }
}
