/*
 * Builds the app's objects by hand. Builder takes the App, the property initializers set up
 * providers in declaration order, and an object is made only when a provider's get() runs.
 * inject(App) fills the App's fields, including a DispatchingAndroidInjector over
 * androidInjectors. A screen that injects itself is matched by class to an injector lambda, which
 * runs its base-class step (activity, fragment, settings fragment or dialog) and then its own
 * fields. View models come from viewModelProviders through one factory. Providers wrapped in
 * DoubleCheck give one object for the component's life, and the rest are not cached here.
 */
package pl.zalroto.dynoroad.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Provider
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import pl.zalroto.dynoroad.analysis.AnalysisFragment
import pl.zalroto.dynoroad.analysis.AnalysisFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.ChangeVehicleDataFragment
import pl.zalroto.dynoroad.analysis.ChangeVehicleDataFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.MeasurementsFragment
import pl.zalroto.dynoroad.analysis.MeasurementsFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.PerformancesFragment
import pl.zalroto.dynoroad.analysis.PerformancesFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.ResultsFragment
import pl.zalroto.dynoroad.analysis.ResultsFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.dialogs.DataSyncDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.DeleteCarWarningDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.DeleteMeasurementWarningDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.DeletePerformanceWarningDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationDialogFragmentMembersInjector
import pl.zalroto.dynoroad.analysis.dialogs.MeasurementRecalculationFailedDialogFragment
import pl.zalroto.dynoroad.analysis.dialogs.NoMeasurementsWarningDialogFragment
import pl.zalroto.dynoroad.app.App
import pl.zalroto.dynoroad.app.AppMembersInjector
import pl.zalroto.dynoroad.app.BaseActivity
import pl.zalroto.dynoroad.app.BaseActivityMembersInjector
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.app.BaseDialogFragmentMembersInjector
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.app.BaseFragmentMembersInjector
import pl.zalroto.dynoroad.app.EnvValidationViewModel
import pl.zalroto.dynoroad.app.EnvValidationViewModelFactory
import pl.zalroto.dynoroad.common.dialogs.NoInternetConnectionWarningDialogFragment
import pl.zalroto.dynoroad.common.dialogs.NoInternetConnectionWarningDialogFragmentMembersInjector
import pl.zalroto.dynoroad.easter.DemoActivity
import pl.zalroto.dynoroad.easter.DemoActivityMembersInjector
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueServerDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationFailedDueUnknownProblemDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizationTimeOutDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.AuthorizingDialogFragmentMembersInjector
import pl.zalroto.dynoroad.esp32.dialogs.ConsecutiveSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.ConsecutiveSelfCalibrationDialogFragmentMembersInjector
import pl.zalroto.dynoroad.esp32.dialogs.DeviceNotConfiguredYetWarningDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.InitSelfCalibrationDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.InitSelfCalibrationDialogFragmentMembersInjector
import pl.zalroto.dynoroad.esp32.dialogs.OutOfMemoryFailureDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelectBondedDeviceDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationConsecutiveFailureDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationInitFailureDialogFragment
import pl.zalroto.dynoroad.esp32.dialogs.SelfCalibrationInitFailureDialogFragmentMembersInjector
import pl.zalroto.dynoroad.home.HomeActivity
import pl.zalroto.dynoroad.home.HomeActivityMembersInjector
import pl.zalroto.dynoroad.home.HomeControllerFactory
import pl.zalroto.dynoroad.home.fragments.HomeFragment
import pl.zalroto.dynoroad.home.fragments.HomeFragmentMembersInjector
import pl.zalroto.dynoroad.home.fragments.IntroFragment
import pl.zalroto.dynoroad.home.fragments.IntroFragmentMembersInjector
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModel
import pl.zalroto.dynoroad.home.viewmodels.HomeViewModelFactory
import pl.zalroto.dynoroad.home.viewmodels.InAppNotificationViewModel
import pl.zalroto.dynoroad.home.viewmodels.MonitorViewModelFactory
import pl.zalroto.dynoroad.home.viewmodels.NotificationEventsViewModel
import pl.zalroto.dynoroad.home.viewmodels.ProfileViewModelFactory
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModelFactory
import pl.zalroto.dynoroad.login.LoginFragment
import pl.zalroto.dynoroad.login.LoginFragmentMembersInjector
import pl.zalroto.dynoroad.login.dialogs.LoginDialogFragment
import pl.zalroto.dynoroad.login.dialogs.LoginDialogFragmentMembersInjector
import pl.zalroto.dynoroad.login.dialogs.LoginFailedWarningDialogFragment
import pl.zalroto.dynoroad.login.dialogs.PromoDialogFragment
import pl.zalroto.dynoroad.measurement.CalibrationCardLeftFragment
import pl.zalroto.dynoroad.measurement.CalibrationCardLeftFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.CalibrationCardRightFragment
import pl.zalroto.dynoroad.measurement.CalibrationMeasurementFragment
import pl.zalroto.dynoroad.measurement.CalibrationMeasurementFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.CalibrationTypeFragment
import pl.zalroto.dynoroad.measurement.CalibrationTypeFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.MeasurementCardLeftFragment
import pl.zalroto.dynoroad.measurement.MeasurementCardLeftFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.MeasurementCardMiddleFragment2
import pl.zalroto.dynoroad.measurement.MeasurementCardMiddleFragment2MembersInjector
import pl.zalroto.dynoroad.measurement.MeasurementCardRightFragment
import pl.zalroto.dynoroad.measurement.MeasurementCardRightFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.MeasurementResultFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragment
import pl.zalroto.dynoroad.measurement.MeasurementResultSaveReportFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.PrepareManualCalibrationDataFragment
import pl.zalroto.dynoroad.measurement.PrepareManualCalibrationDataFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.SaveVehicleDataFragment
import pl.zalroto.dynoroad.measurement.SaveVehicleDataFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.SelectCalibrationTypeFragment
import pl.zalroto.dynoroad.measurement.SpeedometerFragment
import pl.zalroto.dynoroad.measurement.SpeedometerFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.VehiclesStartFragment
import pl.zalroto.dynoroad.measurement.VehiclesStartFragmentMembersInjector
import pl.zalroto.dynoroad.measurement.dialogs.BrakingDetectedWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.ChangeVehicleInputDataWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.DeviceNotDetectedWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.MeasurementLossWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.NoInternetConnectionToGenerateReportDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.NonnormalizedMeasurementWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.PostMeasurementInfoDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationDialogFragmentInjector
import pl.zalroto.dynoroad.measurement.dialogs.ReportGenerationFailedDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.SpeedChangeWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.StoragePermissionMissingWarningDialogFragment
import pl.zalroto.dynoroad.measurement.dialogs.StoragePermissionMissingWarningDialogFragmentInjector
import pl.zalroto.dynoroad.offline.dialogs.MeasurementSavedAsUnsynchronizedDialogFragment
import pl.zalroto.dynoroad.performance.PerformPerformanceFragment
import pl.zalroto.dynoroad.performance.PerformPerformanceFragmentInjector
import pl.zalroto.dynoroad.performance.PerformanceFragment
import pl.zalroto.dynoroad.performance.PerformanceFragmentInjector
import pl.zalroto.dynoroad.performance.PerformanceCardLeftFragment
import pl.zalroto.dynoroad.performance.PerformanceCardLeftFragmentInjector
import pl.zalroto.dynoroad.performance.PerformanceCardRightFragment
import pl.zalroto.dynoroad.performance.PerformanceCardRightFragmentInjector
import pl.zalroto.dynoroad.performance.PerformanceSpeedometerFragment
import pl.zalroto.dynoroad.performance.PerformanceSpeedometerFragmentInjector
import pl.zalroto.dynoroad.settings.BaseSettingsFragment
import pl.zalroto.dynoroad.settings.BaseSettingsFragmentInjector
import pl.zalroto.dynoroad.settings.CalibrationFragment
import pl.zalroto.dynoroad.settings.CalibrationFragmentInjector
import pl.zalroto.dynoroad.settings.ChartPreviewFragment
import pl.zalroto.dynoroad.settings.MeasurementFragment
import pl.zalroto.dynoroad.settings.MeasurementFragmentInjector
import pl.zalroto.dynoroad.settings.PrivacyPolicyFragment
import pl.zalroto.dynoroad.settings.ProfileFragment
import pl.zalroto.dynoroad.settings.ProfileFragmentInjector
import pl.zalroto.dynoroad.settings.ResultFragment
import pl.zalroto.dynoroad.settings.ResultFragmentInjector
import pl.zalroto.dynoroad.settings.SettingsFragment
import pl.zalroto.dynoroad.settings.SettingsFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.AppUpdateAvailableDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DefaultGearDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadFailedDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadInProgressDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwDownloadInProgressDialogFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAvailableDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAwaitingPowerSupplyDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateAwaitingPowerSupplyDialogFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.DeviceFwUpdateDialogFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.HelpDeskDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.HelpDeskDialogFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.LanguageDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.LanguageDialogFragmentInjector
import pl.zalroto.dynoroad.settings.dialogs.LineCurveColorPickerDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.RpmDialogFragment
import pl.zalroto.dynoroad.settings.dialogs.SecDialogFragment
import pl.zalroto.dynoroad.splash.SplashActivity
import pl.zalroto.dynoroad.splash.SplashActivityInjector
import pl.zalroto.dynoroad.utils.AppResourcesFactory
import pl.zalroto.dynoroad.utils.DataSourceFactory
import pl.zalroto.dynoroad.utils.PermissionCheckerFactory
import pl.zalroto.dynoroad.utils.wifi.TurnedOffMonitorFactory
import pl.zalroto.dynoroad.view.StartCardMiddleFragment
import pl.zalroto.dynoroad.view.dialogs.GpsDataPermissionDialogFragment
import pl.zalroto.dynoroad.view.dialogs.HwReconnectingDialogFragment
import pl.zalroto.dynoroad.view.dialogs.OfflineSynchronizationDialogFragment
import unnamed.ActionViewModel
import unnamed.ActionViewModelFactory
import unnamed.AndroidAppParameters
import unnamed.BleDeviceListViewModel
import unnamed.BleScanner
import unnamed.BleScannerFactory
import unnamed.DynoRoadDeviceFilter
import unnamed.DynoRoadScanFilter
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CarSelectionViewModel2
import unnamed.CarSelectionViewModel2Factory
import unnamed.CarVisibilityViewModel
import unnamed.CarVisibilityViewModelFactory
import unnamed.ClientFactory
import unnamed.ConnectivityFactory
import unnamed.CoreActionsViewModel
import unnamed.CoreConfirmViewModel
import unnamed.CoreControlViewModel
import unnamed.CoreControlViewModelFactory
import unnamed.CoreEventViewModel
import unnamed.CoreSettingsViewModel
import unnamed.CoreStateObserver
import unnamed.CoreTemperatureMapper
import unnamed.CoreToggleViewModel
import unnamed.DeviceConfigViewModel
import unnamed.DualValueViewModel
import unnamed.DualValueViewModelFactory
import unnamed.FilteredCarStore
import unnamed.FloatSourceFactory
import unnamed.FloatValueFactory
import unnamed.GpsRequester
import unnamed.HwStatsController
import unnamed.HwStoreFacade
import unnamed.IndexViewModel
import unnamed.IndexViewModelFactory
import unnamed.InitValuesViewModel
import unnamed.InputViewModel
import unnamed.InputViewModelFactory
import unnamed.ItemSelectionViewModel
import unnamed.ItemsViewModel
import unnamed.ItemsViewModelFactory
import unnamed.LanguageMapper
import unnamed.LineStyleMapper
import unnamed.LineThicknessMapper
import unnamed.LocaleStoreFactory
import unnamed.LocalizedStringProvider
import unnamed.LoginViewModel
import unnamed.LoginViewModel2
import unnamed.MeasurementControlViewModel
import unnamed.MeasurementInputViewModel
import unnamed.MeasurementListViewModel
import unnamed.MeasurementListViewModelFactory
import unnamed.MeasurementResultViewModel2
import unnamed.MeasurementSettingsViewModel2
import unnamed.MeasurementSource
import unnamed.MeasurementValueViewModel
import unnamed.MeasurementViewModel
import unnamed.MigrationsGuard
import unnamed.NavigationViewModel
import unnamed.NormalizationIndexMapper
import unnamed.ObservableStateViewModel
import unnamed.ObservableStateViewModelFactory
import unnamed.OptionalProgressViewModel
import unnamed.OptionsViewModel
import unnamed.PerformanceItemFactory
import unnamed.PerformanceListViewModel
import unnamed.PerformanceViewModel
import unnamed.PerformanceViewModelFactory
import unnamed.ReportSettingsRepository
import unnamed.ReportSettingsRx
import unnamed.ResourceTypefaceFactory
import unnamed.ResourceViewModel
import unnamed.ResultSettingsRx
import unnamed.ResultSettingsStoreFacade
import unnamed.ResultViewModel
import unnamed.RouteRecorder
import unnamed.SaveVehicleDataViewModel
import unnamed.ScreenViewModel
import unnamed.EnginePowerSettingsStore
import unnamed.SelectionViewModel
import unnamed.SelectionViewModelFactory
import unnamed.ServiceFactory
import unnamed.SettingsViewModel2
import unnamed.SettingsViewModel3
import unnamed.SettingsViewModel3Factory
import unnamed.SlopeViewModel
import unnamed.SlopeViewModelFactory
import unnamed.SpeedSliderViewModel
import unnamed.StateViewModel
import unnamed.StateViewModelFactory
import unnamed.StatusViewModel
import unnamed.StatusViewModelFactory
import unnamed.StringResolverProvider
import unnamed.SubtitleViewModel
import unnamed.TargetIntervalsViewModel
import unnamed.TargetIntervalsViewModel2
import unnamed.TargetViewModel
import unnamed.TargetViewModelFactory
import unnamed.TemperatureMonitor
import unnamed.TitleViewModel
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx
import unnamed.TriggerSelfCalibrationViewModel
import unnamed.TriggerSubject
import unnamed.UnitSettingsViewModel
import unnamed.UploadResultNotifier
import unnamed.ValidationViewModel
import unnamed.ValidationViewModelFactory
import unnamed.VehicleInputViewModel
import unnamed.VehicleInputViewModelFactory
import unnamed.VehiclesFetchFlow
import unnamed.VersionValidationRepository
import unnamed.VersioningServiceFacade
import unnamed.VisibilityViewModel
import unnamed.VisibilityViewModelFactory
import unnamed.CarSyncCoordinator
import unnamed.ServiceAggregateFactory
import unnamed.NormalizationFactory
import unnamed.SingletonFactory
import unnamed.CalibrationViewModel
import unnamed.CalibrationCountViewModel
import unnamed.MeasurementLifecycleViewModel
import unnamed.createAppModule

/**
 * The Dagger component App asks for, written out by hand in the form Dagger generates (the annotation
 * processor is not run): it holds the modules, builds each binding from the generated factories, and
 * injects App and every activity, fragment and dialog that injects itself (AndroidInjection /
 * AndroidSupportInjection) through their *MembersInjector classes. Objects of the lower layers come
 * from the Kodein graph, built from App with its real parameters, through CoreModule, NetworkModule,
 * DiProvider and DependencyResolver.
 */
class FragmentComponent private constructor(application: App) : AppComponent {

    /**
     * Holds the App between application() and build(). Each build() makes a new component with
     * singletons of its own.
     */
    class Builder : AppComponent.Builder {
        /**
         * Stays null until application() is called, and build() checks it.
         */
        private var application: App? = null

        override fun application(application: Application): Builder {
            // An Application that is not App fails here with ClassCastException, before build() is
            // reached.
            this.application = application as App
            return this
        }

        /**
         * Throws IllegalStateException with this message when application() was never called.
         */
        override fun build(): FragmentComponent =
            FragmentComponent(checkNotNull(application) { "App must be set" })
    }

    /**
     * Each module object is created once per component and passed to every factory and direct call
     * below, so all bindings of one module go through the same instance.
     */
    private val providersModule = ProvidersModule()
    private val networkModule = NetworkModule()
    private val coreModule = CoreModule()
    /**
     * diProvider serves the API client, the vehicle repository and the mapper and store bindings,
     * each given the DI from kodeinProvider.
     */
    private val diProvider = DiProvider()

    // ----- Application-wide bindings

    private val applicationProvider: Provider<Application> = Provider { application }

    /**
     * createAppModule runs at most once, on the first get(). Every later kodein(), fromKodein()
     * and module lookup uses that same DI. The lambda captures the constructor's App, so the
     * Builder must supply it before build().
     */
    private val kodeinProvider: Provider<DI> =
        DoubleCheck.provider(Provider { createAppModule(AndroidAppParameters(application)) })

    /**
     * Keeps the first Context that providersModule derives from the App, and every screen and view
     * model below reuses it.
     */
    private val contextProvider: Provider<Context> =
        DoubleCheck.provider(Provider { providersModule.provideContext(applicationProvider.get()) })

    /**
     * typed() only casts the factory's provider, and DoubleCheck then keeps the first Resources it
     * returns.
     */
    private val resourcesProvider: Provider<Resources> =
        DoubleCheck.provider(typed(ResourcesProvider.create(providersModule, contextProvider)))

    /**
     * The three Scheduler fields share one type, so the field a consumer reads is the only thing
     * that decides which scheduler it gets. Each field is cached by DoubleCheck.
     */
    private val ioSchedulerProvider: Provider<Scheduler> =
        DoubleCheck.provider(typed(SettingsProvider.create(providersModule)))

    private val mainSchedulerProvider: Provider<Scheduler> =
        DoubleCheck.provider(typed(ConfigProvider.create(providersModule)))

    private val networkSchedulerProvider: Provider<Scheduler> =
        DoubleCheck.provider(typed(PreferencesProvider.create(providersModule)))

    /**
     * fromKodein() resolves on every get(). Whether that yields one Logger or many is up to the
     * Kodein binding, not this field.
     */
    private val loggerProvider: Provider<Logger> = fromKodein()

    /**
     * Goes through coreModule with the DI provider and is not wrapped in DoubleCheck, so the
     * component keeps no AbortHandler of its own. Fragments, mappers and notifiers each call get()
     * when they are built.
     */
    private val abortHandlerProvider: Provider<AbortHandler> = typed(EventBusProvider.create(coreModule, kodeinProvider))

    /**
     * Like the logger, OptionalFactory and Preconditions are fetched from Kodein on each get().
     */
    private val optionalFactoryProvider: Provider<OptionalFactory> = fromKodein()

    private val preconditionsProvider: Provider<Preconditions> = fromKodein()

    /**
     * Not cached here. App, the sync bindings and many screens each call get() when they are
     * built.
     */
    private val connectivityObserverProvider: Provider<ConnectivityObserver> =
        typed(CoreModuleProvideConnectivityFactory.create(coreModule, kodeinProvider))

    /**
     * DoubleCheck runs the lambda once. HomeActivity, the calibration, performance and device
     * screens and the calibration and firmware dialogs therefore all share one HwStatsController,
     * built over what CoreModuleProvideFuelMapFactory returns for the DI.
     */
    private val hwStatsControllerProvider: Provider<HwStatsController> = DoubleCheck.provider(Provider {
        HwStatsController(CoreModuleProvideFuelMapFactory.provideFuelMap(coreModule, kodeinProvider.get()))
    })

    /**
     * A second HwStatsController class, from the app package, that wraps the shared one. App is
     * its only receiver, through injectVisibilityTracker.
     */
    private val visibilityTrackerProvider: Provider<pl.zalroto.dynoroad.utils.HwStatsController> =
        DoubleCheck.provider(Provider { pl.zalroto.dynoroad.utils.HwStatsController(hwStatsControllerProvider.get()) })

    /**
     * Not cached: newInstance runs on every get(), with the component's single Context.
     */
    private val externalLinkOpenerProvider: Provider<pl.zalroto.dynoroad.utils.ExternalLinkOpener> =
        Provider { AppResourcesFactory.newInstance(contextProvider.get()) }

    /**
     * ErrorHandlerProvider's binding feeds LocaleStoreFactory. DoubleCheck keeps the one facade
     * that the car-visibility view model, the sync controller, the realm migration and
     * carSyncCoordinator share.
     */
    private val carModelsFacadeProvider = DoubleCheck.provider(typed<unnamed.CarModelsFacade>(
        LocaleStoreFactory.create(typed(ErrorHandlerProvider.create(coreModule, kodeinProvider)))))

    /**
     * Each get() wraps the facade Kodein returns at that moment in a new TokenStoreRx. The
     * settings, result and report wrappers below follow the same pattern.
     */
    private val tokenStoreRxProvider: Provider<TokenStoreRx> = Provider { TokenStoreRx(kodein<TokenStoreFacade>()) }
    private val settingsStoreRxProvider: Provider<unnamed.SettingsStoreRx> =
        Provider { unnamed.SettingsStoreRx(kodein<unnamed.SettingsStoreFacade>()) }

    private val resultSettingsRxProvider: Provider<ResultSettingsRx> =
        Provider { ResultSettingsRx(kodein<ResultSettingsStoreFacade>()) }

    /**
     * A new DependencyResolver is made on each get() only to pull the report settings repository
     * out of the DI.
     */
    private val reportSettingsRxProvider: Provider<ReportSettingsRx> =
        Provider { ReportSettingsRx(DependencyResolver().provideReportSettingsRepository(kodeinProvider.get())) }

    /**
     * A new facade on each get(), around the item repository from coreModule's alarm-rules
     * binding. The realm migration and LoginDialogFragment are its only users.
     */
    private val hwStoreFacadeProvider: Provider<HwStoreFacade> = Provider {
        HwStoreFacade(CoreModuleProvideAlarmRulesFactory.provideAlarmRules(coreModule, kodeinProvider.get()))
    }

    /**
     * Shared input of the performance item factory, the summary view model and several performance
     * screens.
     */
    private val stringResolverProvider: Provider<StringResolverProvider> = fromKodein()

    /**
     * Rebuilt on every get() over the string resolver Kodein gives at that time.
     * PerformancesFragment, PerformPerformanceFragment and carSyncCoordinator each get a separate
     * one.
     */
    private val performanceItemFactoryProvider: Provider<PerformanceItemFactory> =
        Provider { PerformanceItemFactory(stringResolverProvider.get()) }

    /**
     * kodein() is called with no type argument, so T is inferred from MeasurementResultRx's
     * constructor parameter. Changing that parameter's type changes the lookup.
     */
    private val measurementResultRxProvider = Provider { unnamed.MeasurementResultRx(kodein()) }

    private val performanceResultRxProvider = Provider { unnamed.PerformanceResultRx(kodein()) }

    /**
     * The four provider fields are read when this initializer runs, so they must be declared above
     * it: a field declared further down would still be null at this point. DoubleCheck then keeps
     * the one controller that App, the nav view model and carSyncCoordinator share.
     */
    private val connectivitySyncControllerProvider: Provider<unnamed.ConnectivitySyncController> =
        DoubleCheck.provider(typed(ConnectivityFactory.create(
            carModelsFacadeProvider, connectivityObserverProvider, measurementResultRxProvider, performanceResultRxProvider)))

    /**
     * Cached once. The only consumer in this component is the MigrationsGuard made for
     * SplashActivity.
     */
    private val dummyStoreProvider: Provider<unnamed.DummyStore> = DoubleCheck.provider(typed(ClientFactory.create(
        contextProvider, ioSchedulerProvider, loggerProvider, preconditionsProvider, mainSchedulerProvider)))

    /**
     * ServiceFactory receives its providers by position, in the order of its create() parameters,
     * each one passed unresolved. DoubleCheck keeps the single migration object that App receives.
     */
    private val realmStoreMigrationProvider: Provider<unnamed.RealmStoreMigration> =
        DoubleCheck.provider(typed(ServiceFactory.create(
            typed(unnamed.SettingsStoreFactory.create(fromKodein<unnamed.SettingsService>())), carModelsFacadeProvider, hwStoreFacadeProvider,
            Provider { unnamed.ClientModelRx(DependencyResolver().provideLaunchStoreRx(kodeinProvider.get())) },
            loggerProvider, measurementResultRxProvider, Provider { unnamed.MeasurementSettingsRx(kodein()) },
            performanceResultRxProvider, preconditionsProvider, reportSettingsRxProvider,
            Provider { unnamed.ProfileSettingsRx(kodein()) }, resourcesProvider, resultSettingsRxProvider,
            settingsStoreRxProvider, tokenStoreRxProvider, mainSchedulerProvider, Provider { unnamed.RulesRx(kodein()) },
            Provider { unnamed.VehicleCatalogRx(kodein()) }, Provider { unnamed.VehicleSyncRx(kodein()) })))

    /**
     * Nothing is cached. Each get() calls provideRetrofit and provideApiService again, builds a
     * new facade and repository, and reads the logger twice. EnvValidationViewModel and
     * HomeViewModel both go through it.
     */
    private val versionValidationRepositoryProvider: Provider<VersionValidationRepository> = Provider {
        // The config string from networkModule and the network scheduler feed provideRetrofit, and
        // the result is used only to make the API service below.
        val retrofit = RetrofitProvider.provideRetrofit(networkModule,
            ConfigStringProvider.provideConfigString(networkModule), networkSchedulerProvider.get(), loggerProvider.get())
        VersionValidationRepository(mainSchedulerProvider.get(), VersioningServiceFacade(loggerProvider.get(),
            optionalFactoryProvider.get(), ApiServiceProvider.provideApiService(networkModule, retrofit)))
    }

    // ----- View models

    private val viewModelProviders: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
        EnvValidationViewModel::class.java to vm(EnvValidationViewModelFactory.create(versionValidationRepositoryProvider)),
        HomeViewModel::class.java to vm(HomeViewModelFactory.create(
            typed(CoreModuleProvideTuningMapsFactory.create(coreModule, kodeinProvider)),
            versionValidationRepositoryProvider, Provider {
                // This lambda is an input of the HomeViewModel factory. Each get() builds a new
                // fetch flow with three fresh Kodein-backed wrappers, the cached context and the
                // main scheduler.
                VehiclesFetchFlow(contextProvider.get(), loggerProvider.get(), tokenStoreRxProvider.get(), mainSchedulerProvider.get(),
                    unnamed.VehiclesServiceFacade(kodein()), unnamed.VehicleCatalogRx(kodein()), unnamed.VehicleSyncRx(kodein()))
            })),
        ReadingViewModel::class.java to vm(ReadingViewModelFactory.create(fromKodein<TemperatureMonitor>(),
            Provider { CoreTemperatureMapper() })),
        InAppNotificationViewModel::class.java to vm(MonitorViewModelFactory.create(contextProvider, loggerProvider,
            resourcesProvider, Provider { TurnedOffMonitorFactory.newTurnedOffMonitor(contextProvider.get(), mainSchedulerProvider.get()) })),
        NotificationEventsViewModel::class.java to vm(ProfileViewModelFactory.create(
            typed(CoreModuleProvideGearRatiosFactory.create(coreModule, kodeinProvider)))),
        ActionViewModel::class.java to vm(ActionViewModelFactory.create(fromKodein<NavigationViewModel>())),
        BleDeviceListViewModel::class.java to Provider { BleDeviceListViewModel(BleScannerFactory.newInstance(DynoRoadScanFilter(),
            DynoRoadDeviceFilter(), Schedulers.computation(), contextProvider.get(), loggerProvider.get(), mainSchedulerProvider.get())) },
        CarSelectionViewModel2::class.java to vm(CarSelectionViewModel2Factory.create(
            typed(CoreModuleProvideSyncQueueFactory.create(coreModule, kodeinProvider)))),
        CarVisibilityViewModel::class.java to vm(CarVisibilityViewModelFactory.create(carModelsFacadeProvider,
            ioSchedulerProvider, ioSchedulerProvider)),
        CoreActionsViewModel::class.java to Provider {
            // An entry written as a Provider lambda constructs its view model on each get().
            // Keeping one per screen is left to ViewModelProvider and its ViewModelStore.
            CoreActionsViewModel(LoggerProvider.provideLogger(coreModule, kodeinProvider.get())) },
        CoreConfirmViewModel::class.java to Provider { CoreConfirmViewModel(kodein<TriggerSubject>()) },
        CoreControlViewModel::class.java to vm(CoreControlViewModelFactory.create(
            typed(AnalyticsProvider.create(coreModule, kodeinProvider)))),
        CoreEventViewModel::class.java to Provider {
            // The export-writer binding is looked up through coreModule each time this view model
            // is built.
            CoreEventViewModel(CoreModuleProvideExportWriterFactory.provideExportWriter(coreModule, kodeinProvider.get())) },
        CoreSettingsViewModel::class.java to Provider {
            // diProvider.provideApiClient receives the DI on each construction, together with the
            // cached Resources.
            CoreSettingsViewModel(diProvider.provideApiClient(kodeinProvider.get()), resourcesProvider.get()) },
        CoreToggleViewModel::class.java to Provider {
            CoreToggleViewModel(CoreModuleProvideBoostCurveFactory.provideBoostCurve(coreModule, kodeinProvider.get())) },
        DeviceConfigViewModel::class.java to Provider { DeviceConfigViewModel(contextProvider.get(),
            CoreModuleProvideCrashReporterFactory.provideCrashReporter(coreModule, kodeinProvider.get()), resourcesProvider.get()) },
        DualValueViewModel::class.java to vm(DualValueViewModelFactory.create(
            typed(CoreModuleProvideVehicleProfileFactory.create(coreModule, kodeinProvider)))),
        IndexViewModel::class.java to vm(IndexViewModelFactory.create(fromKodein<UnitSettingsViewModel>())),
        InitValuesViewModel::class.java to Provider { InitValuesViewModel(ioSchedulerProvider.get(),
            localizedStringProvider(), resourcesProvider.get(), settingsStoreRxProvider.get()) },
        InputViewModel::class.java to vm(InputViewModelFactory.create(fromKodein<unnamed.ModelInputPresenter>())),
        ItemSelectionViewModel::class.java to Provider {
            ItemSelectionViewModel(CoreModuleProvideChartDataFactory.provideChartData(coreModule, kodeinProvider.get())) },
        ItemsViewModel::class.java to vm(ItemsViewModelFactory.create(fromKodein<FilteredCarStore>())),
        LoginViewModel2::class.java to Provider { LoginViewModel2(kodein<LoginViewModel>()) },
        MeasurementControlViewModel::class.java to Provider { MeasurementControlViewModel(
            ClockProvider.provideClock(coreModule, kodeinProvider.get()), optionalFactoryProvider.get(), resourcesProvider.get()) },
        MeasurementInputViewModel::class.java to Provider {
            MeasurementInputViewModel(ExecutorProvider.provideExecutor(coreModule, kodeinProvider.get())) },
        MeasurementListViewModel::class.java to vm(MeasurementListViewModelFactory.create(fromKodein<unnamed.CurvePainterViewModel>())),
        unnamed.UnitsViewModel::class.java to vm(unnamed.UnitsViewModelFactory.create(contextProvider, fromKodein<unnamed.MeasurementUpdateViewModel>(), optionalFactoryProvider, resourcesProvider)),
        MeasurementResultViewModel2::class.java to Provider { MeasurementResultViewModel2(
            SchedulerProvider.provideScheduler(coreModule, kodeinProvider.get()), resourcesProvider.get()) },
        MeasurementSettingsViewModel2::class.java to Provider {
            MeasurementSettingsViewModel2(FormatterProvider.provideFormatter(coreModule, kodeinProvider.get())) },
        MeasurementViewModel::class.java to Provider { MeasurementViewModel(kodein<TriggerSelfCalibrationViewModel>()) },
        ObservableStateViewModel::class.java to vm(ObservableStateViewModelFactory.create(
            typed(MapperProvider.create(diProvider, kodeinProvider)))),
        OptionsViewModel::class.java to Provider {
            OptionsViewModel(diProvider.provideVehicleRepository(kodeinProvider.get()), resourcesProvider.get()) },
        PerformanceViewModel::class.java to vm(PerformanceViewModelFactory.create(fromKodein<PerformanceListViewModel>())),
        ResourceViewModel::class.java to Provider {
            ResourceViewModel(contextProvider.get(), kodein<SettingsViewModel2>(), resourcesProvider.get()) },
        ResultViewModel::class.java to Provider {
            ResultViewModel(CoreModuleProvideDynoRunFactory.provideDynoRun(coreModule, kodeinProvider.get())) },
        ScreenViewModel::class.java to Provider { ScreenViewModel(kodein<EnginePowerSettingsStore>()) },
        unnamed.StatusViewModel2::class.java to Provider { unnamed.StatusViewModel2(kodein<unnamed.SettingsViewModel>()) },
        unnamed.ProfileEditViewModel::class.java to Provider {
            // Schedulers.computation() is RxJava's shared computation scheduler, taken directly
            // rather than from the component's scheduler fields. BleDeviceListViewModel's scanner
            // gets it the same way.
            unnamed.ProfileEditViewModel(Schedulers.computation(), kodein<unnamed.CompanyProfileEditor>()) },
        unnamed.ProfileExportViewModel::class.java to Provider {
            // Gets both the computation scheduler and the component's main scheduler.
            unnamed.ProfileExportViewModel(kodein<unnamed.ChartPreviewViewModel>(), Schedulers.computation(), mainSchedulerProvider.get()) },
        unnamed.SettingsViewModel5::class.java to Provider { unnamed.SettingsViewModel5(kodein<unnamed.ReportSettingsViewModel>()) },
        SelectionViewModel::class.java to vm(SelectionViewModelFactory.create(
            Provider { OptionalProgressViewModel(optionalFactoryProvider.get()) })),
        unnamed.SelectionViewModel2::class.java to vm(unnamed.SelectionViewModel2Factory.create(fromKodein<unnamed.MeasurementResultsProvider>())),
        SettingsViewModel3::class.java to vm(SettingsViewModel3Factory.create(fromKodein<CalibrationViewModel>(), resourcesProvider)),
        SlopeViewModel::class.java to vm(SlopeViewModelFactory.create(
            fromKodein<RouteRecorder>())),
        SpeedSliderViewModel::class.java to vm(FloatValueFactory.create(
            typed(CoreModuleProvideFloatChannelFactory.create(coreModule, kodeinProvider)))),
        StateViewModel::class.java to vm(StateViewModelFactory.create(fromKodein<unnamed.CalibrationSettingsProvider>())),
        StatusViewModel::class.java to vm(StatusViewModelFactory.create(fromKodein<unnamed.MeasureRunUseCase>())),
        unnamed.SettingsViewModel4::class.java to Provider { unnamed.SettingsViewModel4(settingsStoreRxProvider.get()) },
        unnamed.IntroViewModel::class.java to Provider { unnamed.IntroViewModel(contextProvider.get()) },
        unnamed.NavViewModel::class.java to Provider { unnamed.NavViewModel(connectivitySyncControllerProvider.get()) },
        unnamed.SummaryViewModel::class.java to vm(unnamed.SummaryViewModelFactory.create(fromKodein<unnamed.PerformanceSelectionViewModel>(), stringResolverProvider)),
        SubtitleViewModel::class.java to vm(ResourceTypefaceFactory.create(fromKodein<CalibrationCountViewModel>(), resourcesProvider)),
        TargetIntervalsViewModel::class.java to vm(FloatSourceFactory.create(
            typed(CoreModuleProvideSensorFeedFactory.create(coreModule, kodeinProvider)))),
        TargetIntervalsViewModel2::class.java to vm(unnamed.StyleSourceFactory.create(
            typed(CoreModuleProvideRunEventsFactory.create(coreModule, kodeinProvider)))),
        TargetViewModel::class.java to vm(TargetViewModelFactory.create(fromKodein<unnamed.BasePerformanceModel<unnamed.Announceable.SpeedRange>>())),
        TitleViewModel::class.java to Provider { TitleViewModel(kodein<MeasurementValueViewModel>(), resourcesProvider.get()) },
        ValidationViewModel::class.java to vm(ValidationViewModelFactory.create(typed(StoreProvider.create(diProvider, kodeinProvider)))),
        unnamed.DownloadViewModel::class.java to vm(unnamed.DownloadViewModelFactory.create(fromKodein<unnamed.MeasurementResultViewModel>())),
        VehicleInputViewModel::class.java to vm(VehicleInputViewModelFactory.create(fromKodein<SaveVehicleDataViewModel>())),
        unnamed.ChangeCarWrapper::class.java to vm(unnamed.ChangeCarWrapperFactory.create(fromKodein<unnamed.ChangeCarViewModel>())),
        unnamed.MeasurementProgressWrapper::class.java to vm(unnamed.MeasurementProgressWrapperFactory.create(fromKodein<unnamed.MeasurementProgressPresenter>())),
        unnamed.CarSyncWrapper::class.java to vm(unnamed.CarSyncWrapperFactory.create(fromKodein<unnamed.CarSyncStatus>())),
        unnamed.MeasurementSyncWrapper::class.java to vm(unnamed.MeasurementSyncWrapperFactory.create(fromKodein<unnamed.MeasurementSyncWatcher>())),
        unnamed.PerformanceSyncWrapper::class.java to vm(unnamed.PerformanceSyncWrapperFactory.create(fromKodein<unnamed.PerformanceSyncWatcher>())),
        unnamed.CarSelectionWrapper::class.java to vm(unnamed.CarSelectionWrapperFactory.create(fromKodein<unnamed.CarSelectionViewModel>())),
        VisibilityViewModel::class.java to vm(VisibilityViewModelFactory.create(fromKodein<MeasurementLifecycleViewModel>())),
        unnamed.NextButtonViewModel2::class.java to vm(unnamed.NextButtonViewModel2Factory.create(fromKodein<unnamed.NextButtonViewModel>())),
    )

    /**
     * Hands the finished map, wrapped in a Provider, to ViewModelFactoryProvider. The activity,
     * fragment and dialog base steps all inject the factory it yields, so adding a view model
     * means adding an entry to the map above.
     */
    private val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> =
        typed(ViewModelFactoryProvider.create(Provider { viewModelProviders }))

    // ----- Android injectors

    private val androidInjectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
        SplashActivity::class.java to injector<SplashActivity> {
            // Each injector lambda runs the base-class step first, then the screen's own fields.
            // SplashActivity's guard is made anew on each injection, over the cached store.
            injectBaseActivity(it)
            SplashActivityInjector.injectInitializer(it, MigrationsGuard(dummyStoreProvider.get()))
            SplashActivityInjector.injectLogger(it, loggerProvider.get())
        },
        HomeActivity::class.java to injector<HomeActivity> { injectHomeActivity(it) },
        DemoActivity::class.java to injector<DemoActivity> {
            // DemoActivity gets the AbortHandler and the logger after the base activity fields.
            injectBaseActivity(it)
            DemoActivityMembersInjector.injectUnitsHelper(it, abortHandlerProvider.get())
            DemoActivityMembersInjector.injectDeviceConnection(it, loggerProvider.get())
        },
        IntroFragment::class.java to injector<IntroFragment> {
            injectBaseFragment(it)
            IntroFragmentMembersInjector.injectConnectionState(it, connectivityObserverProvider.get())
            // The density bucket is computed from the component's Resources at each injection and
            // passed in as a value.
            IntroFragmentMembersInjector.injectMessage(it, networkModule.getDensityBucket(resourcesProvider.get()))
            IntroFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        LoginFragment::class.java to injector<LoginFragment> {
            injectBaseFragment(it)
            LoginFragmentMembersInjector.injectConnectionState(it, connectivityObserverProvider.get())
            // LoginFragment gets two schedulers, the io one through injectNavigator and the main
            // one through injectBackNavigator.
            LoginFragmentMembersInjector.injectNavigator(it, ioSchedulerProvider.get())
            LoginFragmentMembersInjector.injectBackNavigator(it, mainSchedulerProvider.get())
            // A new link opener per injection, since externalLinkOpenerProvider does not cache.
            LoginFragmentMembersInjector.injectPreferences(it, externalLinkOpenerProvider.get())
        },
        HomeFragment::class.java to injector<HomeFragment> {
            injectBaseFragment(it)
            // gpsRequester() makes a new GpsRequester for each injection.
            HomeFragmentMembersInjector.injectViewState(it, gpsRequester())
            HomeFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
            HomeFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        AnalysisFragment::class.java to injector<AnalysisFragment> {
            injectBaseFragment(it)
            AnalysisFragmentMembersInjector.injectConnectivity(it, connectivityObserverProvider.get())
            AnalysisFragmentMembersInjector.injectScheduler2(it, mainSchedulerProvider.get())
        },
        ChangeVehicleDataFragment::class.java to injector<ChangeVehicleDataFragment> {
            injectBaseFragment(it)
            ChangeVehicleDataFragmentMembersInjector.injectConnectivity(it, connectivityObserverProvider.get())
            ChangeVehicleDataFragmentMembersInjector.injectUiScheduler(it, mainSchedulerProvider.get())
        },
        MeasurementsFragment::class.java to injector<MeasurementsFragment> {
            injectBaseFragment(it)
            MeasurementsFragmentMembersInjector.injectConnectivity(it, connectivityObserverProvider.get())
            MeasurementsFragmentMembersInjector.injectHwStatsController(it, hwStatsControllerProvider.get())
            MeasurementsFragmentMembersInjector.injectScheduler(it, mainSchedulerProvider.get())
        },
        PerformancesFragment::class.java to injector<PerformancesFragment> {
            injectBaseFragment(it)
            // PerformancesFragment gets a new item factory, the string resolver and the main
            // scheduler.
            PerformancesFragmentMembersInjector.injectDataSource(it, performanceItemFactoryProvider.get())
            PerformancesFragmentMembersInjector.injectSettings(it, stringResolverProvider.get())
            PerformancesFragmentMembersInjector.injectScheduler3(it, mainSchedulerProvider.get())
        },
        ResultsFragment::class.java to injector<ResultsFragment> {
            injectBaseFragment(it)
            ResultsFragmentMembersInjector.injectObserveScheduler(it, mainSchedulerProvider.get())
        },
        CalibrationCardLeftFragment::class.java to injector<CalibrationCardLeftFragment> {
            injectBaseFragment(it)
            CalibrationCardLeftFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
            CalibrationCardLeftFragmentMembersInjector.injectUiScheduler(it, mainSchedulerProvider.get())
        },
        CalibrationCardRightFragment::class.java to injector<CalibrationCardRightFragment> { injectBaseFragment(it) },
        CalibrationMeasurementFragment::class.java to injector<CalibrationMeasurementFragment> {
            injectBaseFragment(it)
            // The pressure predicate comes from pressurePredicate() and the temperature one below
            // from temperaturePredicate(). Both are ValuePredicate<Float>, so only the helper
            // decides which one the fragment gets.
            CalibrationMeasurementFragmentMembersInjector.injectSensorReading(it, pressurePredicate())
            // OutOfMemoryDialogs is passed as a single object reference, the same value on every
            // injection.
            CalibrationMeasurementFragmentMembersInjector.injectMeasurementSource(it, unnamed.OutOfMemoryDialogs)
            CalibrationMeasurementFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
            // The ignition-map binding is looked up through coreModule at injection time.
            CalibrationMeasurementFragmentMembersInjector.injectSpeedSource(it,
                CoreModuleProvideIgnitionMapFactory.provideIgnitionMap(coreModule, kodeinProvider.get()))
            // A new NormalizationIndexMapper per injection, holding an AbortHandler.
            // ResultFragment gets its own mapper in the same way.
            CalibrationMeasurementFragmentMembersInjector.injectCalibrationStore(it, NormalizationIndexMapper(abortHandlerProvider.get()))
            // A new converter per injection, over the OptionalFactory resolved at that moment.
            CalibrationMeasurementFragmentMembersInjector.injectTimer(it, com.welvevia.dynoroad.core.utils.NormalizationConverter(optionalFactoryProvider.get()))
            // createController() is called per injection, and HomeActivity gets a separate one the
            // same way.
            CalibrationMeasurementFragmentMembersInjector.injectViewModelSource(it, HomeControllerFactory.createController())
            CalibrationMeasurementFragmentMembersInjector.injectTemperatureReading(it, temperaturePredicate())
            CalibrationMeasurementFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        CalibrationTypeFragment::class.java to injector<CalibrationTypeFragment> {
            injectBaseFragment(it)
            // Several measurement screens below add nothing but the main scheduler, passed to
            // injectNavigator.
            CalibrationTypeFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        MeasurementCardLeftFragment::class.java to injector<MeasurementCardLeftFragment> {
            injectBaseFragment(it)
            MeasurementCardLeftFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        MeasurementCardMiddleFragment2::class.java to injector<MeasurementCardMiddleFragment2> {
            injectBaseFragment(it)
            MeasurementCardMiddleFragment2MembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        MeasurementCardRightFragment::class.java to injector<MeasurementCardRightFragment> {
            injectBaseFragment(it)
            MeasurementCardRightFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        MeasurementResultFragment::class.java to injector<MeasurementResultFragment> {
            injectBaseFragment(it)
            MeasurementResultFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        MeasurementResultSaveReportFragment::class.java to injector<MeasurementResultSaveReportFragment> {
            injectBaseFragment(it)
            MeasurementResultSaveReportFragmentMembersInjector.injectConnectionState(it, connectivityObserverProvider.get())
            MeasurementResultSaveReportFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        PrepareManualCalibrationDataFragment::class.java to injector<PrepareManualCalibrationDataFragment> {
            injectBaseFragment(it)
            PrepareManualCalibrationDataFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        SaveVehicleDataFragment::class.java to injector<SaveVehicleDataFragment> {
            injectBaseFragment(it)
            SaveVehicleDataFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        SelectCalibrationTypeFragment::class.java to injector<SelectCalibrationTypeFragment> { injectBaseFragment(it) },
        SpeedometerFragment::class.java to injector<SpeedometerFragment> {
            injectBaseFragment(it)
            SpeedometerFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        VehiclesStartFragment::class.java to injector<VehiclesStartFragment> {
            injectBaseFragment(it)
            VehiclesStartFragmentMembersInjector.injectConnectionState(it, connectivityObserverProvider.get())
            VehiclesStartFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
        },
        PerformPerformanceFragment::class.java to injector<PerformPerformanceFragment> {
            injectBaseFragment(it)
            // PerformPerformanceFragment gets the shared HwStatsController, a new item factory,
            // the string resolver, the main scheduler and a link opener.
            PerformPerformanceFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
            PerformPerformanceFragmentInjector.injectTachometer(it, performanceItemFactoryProvider.get())
            PerformPerformanceFragmentInjector.injectSpeedometer(it, stringResolverProvider.get())
            PerformPerformanceFragmentInjector.injectWifiState(it, mainSchedulerProvider.get())
            PerformPerformanceFragmentInjector.injectAppResources(it, externalLinkOpenerProvider.get())
        },
        PerformanceFragment::class.java to injector<PerformanceFragment> {
            injectBaseFragment(it)
            PerformanceFragmentInjector.injectConnectivityChecker(it, connectivityObserverProvider.get())
            PerformanceFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
            PerformanceFragmentInjector.injectWifiState(it, mainSchedulerProvider.get())
        },
        PerformanceCardLeftFragment::class.java to injector<PerformanceCardLeftFragment> {
            injectBaseFragment(it)
            PerformanceCardLeftFragmentInjector.injectWifiState(it, mainSchedulerProvider.get())
        },
        PerformanceCardRightFragment::class.java to injector<PerformanceCardRightFragment> {
            injectBaseFragment(it)
            PerformanceCardRightFragmentInjector.injectSpeedometer(it, stringResolverProvider.get())
        },
        PerformanceSpeedometerFragment::class.java to injector<PerformanceSpeedometerFragment> {
            injectBaseFragment(it)
            PerformanceSpeedometerFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
            PerformanceSpeedometerFragmentInjector.injectSpeedometer(it, stringResolverProvider.get())
            PerformanceSpeedometerFragmentInjector.injectWifiState(it, mainSchedulerProvider.get())
        },
        StartCardMiddleFragment::class.java to injector<StartCardMiddleFragment> { injectBaseFragment(it) },
        CalibrationFragment::class.java to injector<CalibrationFragment> {
            // injectBaseSettingsFragment already includes injectBaseFragment, so calling both
            // would set the base fields twice.
            injectBaseSettingsFragment(it)
            // Each settings screen receives a new TokenStoreRx over the token facade from Kodein.
            CalibrationFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        ChartPreviewFragment::class.java to injector<ChartPreviewFragment> { injectBaseSettingsFragment(it) },
        MeasurementFragment::class.java to injector<MeasurementFragment> {
            injectBaseSettingsFragment(it)
            MeasurementFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        PrivacyPolicyFragment::class.java to injector<PrivacyPolicyFragment> { injectBaseSettingsFragment(it) },
        pl.zalroto.dynoroad.settings.DeviceFragment::class.java to injector<pl.zalroto.dynoroad.settings.DeviceFragment> {
            injectBaseSettingsFragment(it)
            pl.zalroto.dynoroad.settings.DeviceFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
        },
        pl.zalroto.dynoroad.settings.ReportFragment::class.java to injector<pl.zalroto.dynoroad.settings.ReportFragment> {
            injectBaseSettingsFragment(it)
            // Each of the two mappers gets its own AbortHandler lookup.
            pl.zalroto.dynoroad.settings.ReportFragmentInjector.injectReportRepository(it, LineThicknessMapper(abortHandlerProvider.get()))
            pl.zalroto.dynoroad.settings.ReportFragmentInjector.injectReportExporter(it, LineStyleMapper(abortHandlerProvider.get()))
            pl.zalroto.dynoroad.settings.ReportFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        ProfileFragment::class.java to injector<ProfileFragment> {
            injectBaseSettingsFragment(it)
            ProfileFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        ResultFragment::class.java to injector<ResultFragment> {
            injectBaseSettingsFragment(it)
            ResultFragmentInjector.injectResultRepository(it, NormalizationIndexMapper(abortHandlerProvider.get()))
            ResultFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        SettingsFragment::class.java to injector<SettingsFragment> {
            injectBaseSettingsFragment(it)
            // SettingsFragment gets a GpsRequester of its own, as HomeFragment does.
            SettingsFragmentInjector.injectSettingsRepository(it, gpsRequester())
            SettingsFragmentInjector.injectPreferences(it, tokenStoreRxProvider.get())
        },
        // Dialogs
        LoginDialogFragment::class.java to injector<LoginDialogFragment> {
            // The login dialog gets the base dialog fields, then the connectivity observer, a new
            // HwStoreFacade, the main scheduler and a link opener.
            injectBaseDialogFragment(it)
            LoginDialogFragmentMembersInjector.injectConnectionState(it, connectivityObserverProvider.get())
            LoginDialogFragmentMembersInjector.injectLoginService(it, hwStoreFacadeProvider.get())
            LoginDialogFragmentMembersInjector.injectNavigator(it, mainSchedulerProvider.get())
            LoginDialogFragmentMembersInjector.injectPreferences(it, externalLinkOpenerProvider.get())
        },
        LoginFailedWarningDialogFragment::class.java to dialogInjector<LoginFailedWarningDialogFragment>(),
        PromoDialogFragment::class.java to dialogInjector<PromoDialogFragment>(),
        NoInternetConnectionWarningDialogFragment::class.java to injector<NoInternetConnectionWarningDialogFragment> {
            injectBaseDialogFragment(it)
            NoInternetConnectionWarningDialogFragmentMembersInjector.injectConnectivity(it, connectivityObserverProvider.get())
            NoInternetConnectionWarningDialogFragmentMembersInjector.injectNetworkRegistry(it, hwStatsControllerProvider.get())
        },
        DataSyncDialogFragment::class.java to dialogInjector<DataSyncDialogFragment>(),
        DeleteCarWarningDialogFragment::class.java to dialogInjector<DeleteCarWarningDialogFragment>(),
        DeleteMeasurementWarningDialogFragment::class.java to dialogInjector<DeleteMeasurementWarningDialogFragment>(),
        DeletePerformanceWarningDialogFragment::class.java to dialogInjector<DeletePerformanceWarningDialogFragment>(),
        MeasurementRecalculationDialogFragment::class.java to injector<MeasurementRecalculationDialogFragment> {
            injectBaseDialogFragment(it)
            MeasurementRecalculationDialogFragmentMembersInjector.injectHwConnectionManager(it, hwStatsControllerProvider.get())
        },
        MeasurementRecalculationFailedDialogFragment::class.java to dialogInjector<MeasurementRecalculationFailedDialogFragment>(),
        NoMeasurementsWarningDialogFragment::class.java to dialogInjector<NoMeasurementsWarningDialogFragment>(),
        AuthorizationFailedDueServerDialogFragment::class.java to dialogInjector<AuthorizationFailedDueServerDialogFragment>(),
        AuthorizationFailedDueUnknownProblemDialogFragment::class.java to dialogInjector<AuthorizationFailedDueUnknownProblemDialogFragment>(),
        AuthorizationTimeOutDialogFragment::class.java to dialogInjector<AuthorizationTimeOutDialogFragment>(),
        AuthorizingDialogFragment::class.java to injector<AuthorizingDialogFragment> {
            injectBaseDialogFragment(it)
            AuthorizingDialogFragmentMembersInjector.injectAuthorizer(it, hwStatsControllerProvider.get())
        },
        ConsecutiveSelfCalibrationDialogFragment::class.java to injector<ConsecutiveSelfCalibrationDialogFragment> {
            injectBaseDialogFragment(it)
            ConsecutiveSelfCalibrationDialogFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
        },
        DeviceNotConfiguredYetWarningDialogFragment::class.java to dialogInjector<DeviceNotConfiguredYetWarningDialogFragment>(),
        InitSelfCalibrationDialogFragment::class.java to injector<InitSelfCalibrationDialogFragment> {
            injectBaseDialogFragment(it)
            InitSelfCalibrationDialogFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
        },
        OutOfMemoryFailureDialogFragment::class.java to dialogInjector<OutOfMemoryFailureDialogFragment>(),
        SelectBondedDeviceDialogFragment::class.java to dialogInjector<SelectBondedDeviceDialogFragment>(),
        SelfCalibrationConsecutiveFailureDialogFragment::class.java to dialogInjector<SelfCalibrationConsecutiveFailureDialogFragment>(),
        SelfCalibrationInitFailureDialogFragment::class.java to injector<SelfCalibrationInitFailureDialogFragment> {
            injectBaseDialogFragment(it)
            SelfCalibrationInitFailureDialogFragmentMembersInjector.injectCalibrationService(it, hwStatsControllerProvider.get())
        },
        BrakingDetectedWarningDialogFragment::class.java to dialogInjector<BrakingDetectedWarningDialogFragment>(),
        ChangeVehicleInputDataWarningDialogFragment::class.java to dialogInjector<ChangeVehicleInputDataWarningDialogFragment>(),
        DeviceNotDetectedWarningDialogFragment::class.java to dialogInjector<DeviceNotDetectedWarningDialogFragment>(),
        MeasurementLossWarningDialogFragment::class.java to dialogInjector<MeasurementLossWarningDialogFragment>(),
        NoInternetConnectionToGenerateReportDialogFragment::class.java to dialogInjector<NoInternetConnectionToGenerateReportDialogFragment>(),
        NonnormalizedMeasurementWarningDialogFragment::class.java to dialogInjector<NonnormalizedMeasurementWarningDialogFragment>(),
        PostMeasurementInfoDialogFragment::class.java to dialogInjector<PostMeasurementInfoDialogFragment>(),
        ReportGenerationDialogFragment::class.java to injector<ReportGenerationDialogFragment> {
            injectBaseDialogFragment(it)
            // The report dialog gets the logger through injectReporter.
            ReportGenerationDialogFragmentInjector.injectReporter(it, loggerProvider.get())
        },
        ReportGenerationFailedDialogFragment::class.java to dialogInjector<ReportGenerationFailedDialogFragment>(),
        SpeedChangeWarningDialogFragment::class.java to dialogInjector<SpeedChangeWarningDialogFragment>(),
        StoragePermissionMissingWarningDialogFragment::class.java to injector<StoragePermissionMissingWarningDialogFragment> {
            injectBaseDialogFragment(it)
            // createChecker() runs on each injection.
            StoragePermissionMissingWarningDialogFragmentInjector.injectPermissionChecker(it, PermissionCheckerFactory.createChecker())
        },
        MeasurementSavedAsUnsynchronizedDialogFragment::class.java to dialogInjector<MeasurementSavedAsUnsynchronizedDialogFragment>(),
        AppUpdateAvailableDialogFragment::class.java to dialogInjector<AppUpdateAvailableDialogFragment>(),
        DefaultGearDialogFragment::class.java to dialogInjector<DefaultGearDialogFragment>(),
        DeviceFwDownloadFailedDialogFragment::class.java to dialogInjector<DeviceFwDownloadFailedDialogFragment>(),
        DeviceFwDownloadInProgressDialogFragment::class.java to injector<DeviceFwDownloadInProgressDialogFragment> {
            injectBaseDialogFragment(it)
            DeviceFwDownloadInProgressDialogFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
        },
        DeviceFwUpdateAvailableDialogFragment::class.java to dialogInjector<DeviceFwUpdateAvailableDialogFragment>(),
        DeviceFwUpdateAwaitingPowerSupplyDialogFragment::class.java to injector<DeviceFwUpdateAwaitingPowerSupplyDialogFragment> {
            injectBaseDialogFragment(it)
            DeviceFwUpdateAwaitingPowerSupplyDialogFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
        },
        DeviceFwUpdateDialogFragment::class.java to injector<DeviceFwUpdateDialogFragment> {
            injectBaseDialogFragment(it)
            DeviceFwUpdateDialogFragmentInjector.injectNavigator(it, hwStatsControllerProvider.get())
        },
        LanguageDialogFragment::class.java to injector<LanguageDialogFragment> {
            injectBaseDialogFragment(it)
            // localizedStringProvider() builds a new provider with a fresh LanguageMapper lookup.
            LanguageDialogFragmentInjector.injectLanguageManager(it, localizedStringProvider())
        },
        LineCurveColorPickerDialogFragment::class.java to dialogInjector<LineCurveColorPickerDialogFragment>(),
        RpmDialogFragment::class.java to dialogInjector<RpmDialogFragment>(),
        SecDialogFragment::class.java to dialogInjector<SecDialogFragment>(),
        GpsDataPermissionDialogFragment::class.java to dialogInjector<GpsDataPermissionDialogFragment>(),
        HwReconnectingDialogFragment::class.java to dialogInjector<HwReconnectingDialogFragment>(),
        OfflineSynchronizationDialogFragment::class.java to dialogInjector<OfflineSynchronizationDialogFragment>(),
    )

    /**
     * Each get() makes a new DispatchingAndroidInjector, so App and every BaseActivity get their
     * own, all dispatching through the same androidInjectors map. A screen whose class has no
     * entry makes its inject() throw IllegalArgumentException.
     */
    private val dispatchingAndroidInjectorProvider: Provider<DispatchingAndroidInjector<Any>> = Provider {
        // The second map, for keys by class name, is empty, so androidInjectors is the only source
        // of injectors. The lookup uses the instance's own class, so a subclass of a listed screen
        // needs an entry of its own.
        DispatchingAndroidInjector_Factory.newInstance<Any>(androidInjectors, emptyMap())
    }

    /**
     * Fills the App's fields. By the end of this call loggerProvider has built the Kodein graph,
     * and the realm migration, the sync controller and the HwStatsController pair are cached.
     */
    override fun inject(instance: App) {
        // The App's injector is set first, and activities and fragments that inject themselves
        // later go through it.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get())
        // The first get() here builds and caches the realm migration through ServiceFactory, with
        // all its providers.
        AppMembersInjector.injectRealmModule(instance, realmStoreMigrationProvider.get())
        AppMembersInjector.injectInternetStatusSource(instance, connectivitySyncControllerProvider.get())
        AppMembersInjector.injectScheduler(instance, ioSchedulerProvider.get())
        AppMembersInjector.injectConnectivity(instance, connectivityObserverProvider.get())
        AppMembersInjector.injectLogger(instance, loggerProvider.get())
        // The wrapper's DoubleCheck also builds the shared HwStatsController here, if no screen
        // has done so yet.
        AppMembersInjector.injectVisibilityTracker(instance, visibilityTrackerProvider.get())
    }

    // ----- Members injection of the base classes and of the screens with fields of their own

    private fun injectBaseActivity(instance: BaseActivity<*>) {
        // Every activity gets the view-model factory, a dialog manager built over a new link
        // opener, the main scheduler and its own DispatchingAndroidInjector over the same map.
        // Fragments attached to the activity can then be injected through androidInjectors.
        BaseActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get())
        BaseActivityMembersInjector.injectDialogManager(instance, DataSourceFactory.newDataSource(externalLinkOpenerProvider.get()))
        BaseActivityMembersInjector.injectScheduler(instance, mainSchedulerProvider.get())
        BaseActivityMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get())
    }

    /**
     * Runs the base activity step first, then HomeActivity's own fields. The CoreStateObserver,
     * the UploadResultNotifier, the controller and the coordinator are all built anew for this
     * instance.
     */
    private fun injectHomeActivity(instance: HomeActivity) {
        injectBaseActivity(instance)
        HomeActivityMembersInjector.injectSensorReading(instance, pressurePredicate())
        // The service from CoreModuleProvidesFactory is CoreStateObserver's only constructor
        // argument, and the observer is new for each activity.
        HomeActivityMembersInjector.injectSessionStore(instance,
            CoreStateObserver(CoreModuleProvidesFactory.provideService(coreModule, kodeinProvider.get())))
        HomeActivityMembersInjector.injectNavigator(instance, ioSchedulerProvider.get())
        HomeActivityMembersInjector.injectCalibrationService(instance, hwStatsControllerProvider.get())
        HomeActivityMembersInjector.injectSettingsStore(instance,
            UploadResultNotifier(abortHandlerProvider.get(), contextProvider.get(), resourcesProvider.get()))
        HomeActivityMembersInjector.injectDeviceConnection(instance, loggerProvider.get())
        // Resolved from Kodein at injection time rather than through a provider field.
        HomeActivityMembersInjector.injectVehicleRepository(instance, kodein<unnamed.ProfileSettingsStore>())
        HomeActivityMembersInjector.injectUpdateChecker(instance, resultSettingsRxProvider.get())
        HomeActivityMembersInjector.injectViewModelSource(instance, HomeControllerFactory.createController())
        HomeActivityMembersInjector.injectLogger(instance, settingsStoreRxProvider.get())
        HomeActivityMembersInjector.injectTemperatureReading(instance, temperaturePredicate())
        // carSyncCoordinator() builds a new coordinator on each call, and HomeActivity is its only
        // caller.
        HomeActivityMembersInjector.injectPreferences(instance, carSyncCoordinator())
        HomeActivityMembersInjector.injectResources(instance, externalLinkOpenerProvider.get())
    }

    /**
     * Shared by every fragment entry and by injectBaseSettingsFragment. A fragment's own fields
     * are set after these four.
     */
    private fun injectBaseFragment(instance: BaseFragment<*>) {
        // The BaseFragment injector receives the AbortHandler through injectNavigator, while the
        // screen injectors above pass schedulers or controllers to methods of the same name. Each
        // call goes by its own MembersInjector class.
        BaseFragmentMembersInjector.injectNavigator(instance, abortHandlerProvider.get())
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get())
        BaseFragmentMembersInjector.injectScheduler(instance, mainSchedulerProvider.get())
        BaseFragmentMembersInjector.injectTracker(instance, loggerProvider.get())
    }

    /**
     * Settings screens get the base fragment fields plus the main scheduler, through
     * injectWifiState.
     */
    private fun injectBaseSettingsFragment(instance: BaseSettingsFragment<*>) {
        injectBaseFragment(instance)
        BaseSettingsFragmentInjector.injectWifiState(instance, mainSchedulerProvider.get())
    }

    /**
     * Dialogs get the io scheduler, the main scheduler as callback scheduler and the view-model
     * factory. dialogInjector entries stop at this step.
     */
    private fun injectBaseDialogFragment(instance: BaseDialogFragment<*>) {
        BaseDialogFragmentMembersInjector.injectScheduler(instance, ioSchedulerProvider.get())
        BaseDialogFragmentMembersInjector.injectCallbackScheduler(instance, mainSchedulerProvider.get())
        BaseDialogFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get())
        // Only instances that are HelpDeskDialogFragment also get the external link opener. The
        // check is on the runtime type, so it covers any registered dialog that extends it.
        if (instance is HelpDeskDialogFragment<*>) {
            HelpDeskDialogFragmentInjector.injectExternalLinkOpener(instance, externalLinkOpenerProvider.get())
        }
    }

    // ----- Bindings built on request

    private fun gpsRequester(): GpsRequester =
        GpsRequester(CoreModuleProvideTorqueCurveFactory.provideTorqueCurve(coreModule, kodeinProvider.get()))

    /**
     * New on every call, with the LanguageMapper resolved from Kodein each time.
     * InitValuesViewModel and LanguageDialogFragment use it.
     */
    private fun localizedStringProvider(): LocalizedStringProvider =
        LocalizedStringProvider(contextProvider.get(), kodein<LanguageMapper>(), resourcesProvider.get())

    /**
     * Goes through MeasurementProvider and coreModule. HomeActivity and
     * CalibrationMeasurementFragment take their pressure predicate from here.
     */
    private fun pressurePredicate(): ValuePredicate<Float> =
        MeasurementProvider.provideMeasurement(coreModule, kodeinProvider.get())

    /**
     * Calls coreModule directly, bypassing the factory classes used elsewhere. The temperature tag
     * is chosen inside that method.
     */
    private fun temperaturePredicate(): ValuePredicate<Float> =
        coreModule.provideTemperatureSensor(kodeinProvider.get())

    /**
     * ServiceAggregateFactory.create returns a provider, which is resolved at once and cast. The
     * cast throws ClassCastException if the provider yields another type. Arguments are matched by
     * position, and SingletonFactory.create() runs on each get of its lambda.
     */
    private fun carSyncCoordinator(): CarSyncCoordinator = ServiceAggregateFactory.create(
        typed(ValidatorProvider.create(coreModule, kodeinProvider)), carModelsFacadeProvider,
        Provider { unnamed.CarCreateFacade(kodein()) },
        connectivityObserverProvider, performanceItemFactoryProvider,
        typed(NormalizationFactory.create(typed(NormalizationTranslatorProvider.create(networkModule, kodeinProvider)))),
        measurementResultRxProvider, Provider { unnamed.MeasurementsCreateFacade(kodein()) }, performanceResultRxProvider,
        Provider { unnamed.PerformancesCreateFacade(kodein()) }, connectivitySyncControllerProvider,
        Provider { SingletonFactory.create() }).get() as CarSyncCoordinator

    /**
     * Resolves at once, on the current call. With no explicit type argument, T is taken from the
     * parameter type the result is passed to.
     */
    private inline fun <reified T : Any> kodein(): T = kodeinProvider.get().direct.instance()

    // The type token is made here, at the call site, where T is known: a token made inside the
    // provider's lambda would lose T (the lambda class is shared), and the lookup would ask for Any.
    private inline fun <reified T : Any> fromKodein(): Provider<T> {
        val type = org.kodein.type.generic<T>()
        // Resolution happens on every get(), not when the provider is made, so a provider built in
        // an initializer does not touch the Kodein graph until it is used.
        return Provider { kodeinProvider.get().direct.Instance(type) }
    }

    /**
     * The cast is unchecked because of erasure, so a wrong T shows up as ClassCastException only
     * where the value is first used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(provider: Provider<*>): Provider<T> = provider as Provider<T>

    /**
     * The cast runs on each get(), so a factory that yields something other than a ViewModel fails
     * when the view model is requested, not when the component is built.
     */
    private fun vm(provider: Provider<*>): Provider<ViewModel> = Provider { provider.get() as ViewModel }

    /**
     * The factory ignores the instance passed to create(). The AndroidInjector runs inject on the
     * instance given to its own inject(). A new factory and injector are made on each get().
     */
    private fun <T : Any> injector(inject: (T) -> Unit): Provider<AndroidInjector.Factory<*>> =
        Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } } }

    /**
     * For dialogs that have no fields beyond BaseDialogFragment's.
     */
    private fun <T : BaseDialogFragment<*>> dialogInjector(): Provider<AndroidInjector.Factory<*>> =
        injector<T> { injectBaseDialogFragment(it) }

    companion object {
        /**
         * Returns a new Builder on each call, so components built from different builders share
         * nothing.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
