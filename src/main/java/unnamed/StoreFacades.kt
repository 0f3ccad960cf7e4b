package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils

/**
 * Holds every local store facade so that syncAll can reset all of them from one place.
 */
class StoreFacades(
    private val mCalibrationSettingsStoreFacade: SettingsService,
    private val mCarStoreFacade: CarDataSource,
    private val mHwStoreFacade: ItemRepository,
    private val mMeasurementResultStoreFacade: MeasurementRepository,
    private val mMeasurementSettingsStoreFacade: SettingsRepository,
    private val mPendingMeasurementResultStoreFacade: PerformanceRepository,
    private val mPerformanceResultStoreFacade: PerformanceStore,
    private val mProfileSettingsStoreFacade: ProfileRepository,
    private val mResultSettingsStoreFacade: ResultSettingsStoreFacade,
    private val mSettingsStoreFacade: SettingsStoreFacade,
    private val mTokenStoreFacade: TokenStoreFacade,
    private val mValidationRulesStoreFacade: RemoteUserApi,
    private val mVehiclesStoreFacade: VehiclesRepository,
    private val mVehiclesTimestampsStoreFacade: VehicleTimestampRepository
) {

    // Clear local contents of all store services
    fun syncAll(syncHwItems: Boolean): sp<Unit> {
        return mCalibrationSettingsStoreFacade.clearSettings()
            .a { mCarStoreFacade.clearObservable() }
            .a { if (syncHwItems) mHwStoreFacade.clearItems() else RxUtils.just(Unit) }
            .a { mMeasurementResultStoreFacade.clearObservable() }
            .a { mMeasurementSettingsStoreFacade.clearSettings() }
            .a { mPendingMeasurementResultStoreFacade.clearPendingResults() }
            .a { mPerformanceResultStoreFacade.clearObservable() }
            .a { mProfileSettingsStoreFacade.clearProfile() }
            .a { mResultSettingsStoreFacade.b() }
            .a { mSettingsStoreFacade.b() }
            .a { mTokenStoreFacade.clearTokens() }
            .a { mValidationRulesStoreFacade.logout() }
            .a { mVehiclesStoreFacade.clear() }
            .a { mVehiclesTimestampsStoreFacade.clear() }
    }

}
