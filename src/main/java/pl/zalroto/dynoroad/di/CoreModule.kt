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
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Bridges objects built by the Kodein graph (createAppModule) into Dagger: each method looks its type
 * up in the given DI, as NetworkModule does for the REST interfaces.
 */
@Module
class CoreModule {

    fun provideAlarmRules(di: DI): ItemRepository = di.direct.instance()

    fun provideAnalytics(di: DI): ChartPreviewViewModel = di.direct.instance()

    fun provideAuthService(di: DI): ChangeCarViewModel = di.direct.instance()

    fun provideBluetoothLink(di: DI): CarDataSource = di.direct.instance()

    fun provideBoostCurve(di: DI): HwAuthState = di.direct.instance()

    fun provideCalibration(di: DI): HwAuthSteps = di.direct.instance()

    fun provideChartData(di: DI): EngineSelectionViewModel = di.direct.instance()

    fun provideConnectivity(di: DI): ConnectivityObserver = di.direct.instance()

    fun provideCrashReporter(di: DI): DeviceFwUpdateViewModelBase = di.direct.instance()

    fun provideDeviceInfo(di: DI): CalibrationCardLeftViewModel = di.direct.instance()

    fun provideDynoCalculator(di: DI): MeasurementProgressPresenter = di.direct.instance()

    fun provideDynoRun(di: DI): ResultIdDebouncer = di.direct.instance()

    fun provideExportWriter(di: DI): DebouncedTrigger = di.direct.instance()

    fun provideFirmwareUpdater(di: DI): SettingsViewModel = di.direct.instance()

    fun provideFloatChannel(di: DI): BasePerformanceModel<Float> = di.direct.instance()

    fun provideFuelMap(di: DI): HwStatsMonitor = di.direct.instance()

    fun provideGearRatios(di: DI): LogOutViewModel = di.direct.instance()

    fun provideGpsSource(di: DI): WheelSpeedViewModel = di.direct.instance()

    fun provideIgnitionMap(di: DI): HwStatsRepository = di.direct.instance()

    fun provideLocalStore(di: DI): CarSelectionViewModel = di.direct.instance()

    fun provideLogger(di: DI): CarSyncStatus = di.direct.instance()

    fun providePressureSensor(di: DI): ValuePredicate<Float> = di.direct.instance("pressure")

    fun provideTemperatureSensor(di: DI): ValuePredicate<Float> = di.direct.instance("temperature")

    fun provideRemoteStore(di: DI): ConditionGate = di.direct.instance()

    fun provideRunEvents(di: DI): AbstractIntervalMeasurer<Announceable.SpeedRange> = di.direct.instance()

    fun provideRunRecorder(di: DI): MeasurementRefresher = di.direct.instance()

    fun provideSensorFeed(di: DI): AbstractIntervalMeasurer<Float> = di.direct.instance()

    fun provideSensorReader(di: DI): BrandSearchViewModel = di.direct.instance()

    fun provideSessionCache(di: DI): MeasurementUpdateViewModel = di.direct.instance()

    fun provideSettings(di: DI): MeasurementSyncWatcher = di.direct.instance()

    fun provideSpeedSource(di: DI): CalibrationMeasurementViewModel = di.direct.instance()

    fun provideSyncQueue(di: DI): CalibrationMeasurementController = di.direct.instance()

    fun provideTelemetry(di: DI): DriveSystemTranslatorHolder = di.direct.instance()

    fun provideTorqueCurve(di: DI): CommandCallbacks = di.direct.instance()

    fun provideTuningMaps(di: DI): SelfCalibrationState = di.direct.instance()

    fun provideUnitPrefs(di: DI): PerformanceSyncWatcher = di.direct.instance()

    fun provideUserSession(di: DI): ExecutorProvider = di.direct.instance()

    fun provideUtils(di: DI): AbortHandler = di.direct.instance()

    fun provideVehicleProfile(di: DI): DistanceTracker = di.direct.instance()
}
