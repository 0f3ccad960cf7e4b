/*
 * Hands objects from the Kodein DI to Dagger-style callers. Each method takes the DI and returns
 * whatever is bound there for its declared return type, so the module keeps no state of its own.
 * The lookup key is the return type with its type arguments, plus a tag for the two
 * ValuePredicate<Float> methods. Method names play no part in the lookup. FragmentComponent
 * reaches these methods through its factory classes, passing coreModule, and for the temperature
 * predicate it calls the method directly.
 */
package pl.zalroto.dynoroad.di

import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver
import unnamed.AbstractIntervalMeasurer
import unnamed.Announceable
import unnamed.BasePerformanceModel
import unnamed.BrandSearchViewModel
import unnamed.CalibrationCardLeftViewModel
import unnamed.CalibrationMeasurementController
import unnamed.CalibrationMeasurementViewModel
import unnamed.CarDataSource
import unnamed.CarSelectionViewModel
import unnamed.CarSyncStatus
import unnamed.ChangeCarViewModel
import unnamed.ChartPreviewViewModel
import unnamed.CommandCallbacks
import unnamed.ConditionGate
import unnamed.DebouncedTrigger
import unnamed.DeviceFwUpdateViewModelBase
import unnamed.DistanceTracker
import unnamed.DriveSystemTranslatorHolder
import unnamed.EngineSelectionViewModel
import unnamed.ExecutorProvider
import unnamed.HwAuthState
import unnamed.HwAuthSteps
import unnamed.HwStatsMonitor
import unnamed.HwStatsRepository
import unnamed.ItemRepository
import unnamed.LogOutViewModel
import unnamed.MeasurementProgressPresenter
import unnamed.MeasurementRefresher
import unnamed.MeasurementSyncWatcher
import unnamed.MeasurementUpdateViewModel
import unnamed.PerformanceSyncWatcher
import unnamed.ResultIdDebouncer
import unnamed.SelfCalibrationState
import unnamed.SettingsViewModel
import unnamed.WheelSpeedViewModel

import dagger.Module
import dagger.Provides
import javax.inject.Named
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Bridges objects built by the Kodein graph (createAppModule) into Dagger: each method looks its type
 * up in the given DI, as NetworkModule does for the REST interfaces.
 */
@Module
class CoreModule {

    /**
     * Kodein infers the lookup type from the declared return type. Changing ItemRepository here
     * changes what is fetched, and a type with no binding makes the call throw at runtime.
     */
    @Provides
    fun provideAlarmRules(di: DI): ItemRepository = di.direct.instance()

    @Provides
    fun provideAnalytics(di: DI): ChartPreviewViewModel = di.direct.instance()

    @Provides
    fun provideAuthService(di: DI): ChangeCarViewModel = di.direct.instance()

    @Provides
    fun provideBluetoothLink(di: DI): CarDataSource = di.direct.instance()

    @Provides
    fun provideBoostCurve(di: DI): HwAuthState = di.direct.instance()

    @Provides
    fun provideCalibration(di: DI): HwAuthSteps = di.direct.instance()

    @Provides
    fun provideChartData(di: DI): EngineSelectionViewModel = di.direct.instance()

    @Provides
    fun provideConnectivity(di: DI): ConnectivityObserver = di.direct.instance()

    @Provides
    fun provideCrashReporter(di: DI): DeviceFwUpdateViewModelBase = di.direct.instance()

    @Provides
    fun provideDeviceInfo(di: DI): CalibrationCardLeftViewModel = di.direct.instance()

    @Provides
    fun provideDynoCalculator(di: DI): MeasurementProgressPresenter = di.direct.instance()

    @Provides
    fun provideDynoRun(di: DI): ResultIdDebouncer = di.direct.instance()

    @Provides
    fun provideExportWriter(di: DI): DebouncedTrigger = di.direct.instance()

    @Provides
    fun provideFirmwareUpdater(di: DI): SettingsViewModel = di.direct.instance()

    /**
     * Because instance() keeps type arguments, BasePerformanceModel<Float> is a separate Kodein
     * key from BasePerformanceModel with any other argument.
     */
    @Provides
    fun provideFloatChannel(di: DI): BasePerformanceModel<Float> = di.direct.instance()

    @Provides
    fun provideFuelMap(di: DI): HwStatsMonitor = di.direct.instance()

    @Provides
    fun provideGearRatios(di: DI): LogOutViewModel = di.direct.instance()

    @Provides
    fun provideGpsSource(di: DI): WheelSpeedViewModel = di.direct.instance()

    @Provides
    fun provideIgnitionMap(di: DI): HwStatsRepository = di.direct.instance()

    @Provides
    fun provideLocalStore(di: DI): CarSelectionViewModel = di.direct.instance()

    @Provides
    fun provideLogger(di: DI): CarSyncStatus = di.direct.instance()

    @Provides
    @Named("pressure")
    fun providePressureSensor(di: DI): ValuePredicate<Float> = di.direct.instance("pressure")

    /**
     * Same type as the pressure predicate, so only the temperature tag selects this one.
     * FragmentComponent calls this method directly.
     */
    @Provides
    @Named("temperature")
    fun provideTemperatureSensor(di: DI): ValuePredicate<Float> = di.direct.instance("temperature")

    @Provides
    fun provideRemoteStore(di: DI): ConditionGate = di.direct.instance()

    /**
     * This method and provideSensorFeed both ask for AbstractIntervalMeasurer, but with different
     * type arguments, so they resolve two separate Kodein bindings.
     */
    @Provides
    fun provideRunEvents(di: DI): AbstractIntervalMeasurer<Announceable.SpeedRange> = di.direct.instance()

    @Provides
    fun provideRunRecorder(di: DI): MeasurementRefresher = di.direct.instance()

    @Provides
    fun provideSensorFeed(di: DI): AbstractIntervalMeasurer<Float> = di.direct.instance()

    @Provides
    fun provideSensorReader(di: DI): BrandSearchViewModel = di.direct.instance()

    @Provides
    fun provideSessionCache(di: DI): MeasurementUpdateViewModel = di.direct.instance()

    @Provides
    fun provideSettings(di: DI): MeasurementSyncWatcher = di.direct.instance()

    @Provides
    fun provideSpeedSource(di: DI): CalibrationMeasurementViewModel = di.direct.instance()

    @Provides
    fun provideSyncQueue(di: DI): CalibrationMeasurementController = di.direct.instance()

    @Provides
    fun provideTelemetry(di: DI): DriveSystemTranslatorHolder = di.direct.instance()

    @Provides
    fun provideTorqueCurve(di: DI): CommandCallbacks = di.direct.instance()

    @Provides
    fun provideTuningMaps(di: DI): SelfCalibrationState = di.direct.instance()

    @Provides
    fun provideUnitPrefs(di: DI): PerformanceSyncWatcher = di.direct.instance()

    @Provides
    fun provideUserSession(di: DI): ExecutorProvider = di.direct.instance()

    /**
     * Returns the AbortHandler bound in Kodein. Its abort() returns Nothing, so a caller's when
     * branch can end in it.
     */
    @Provides
    fun provideUtils(di: DI): AbortHandler = di.direct.instance()

    @Provides
    fun provideVehicleProfile(di: DI): DistanceTracker = di.direct.instance()
}
