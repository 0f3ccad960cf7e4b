/*
 * Resets fourteen local stores and services in a fixed order through one chained observable.
 * syncAll calls each dependency's clear, reset, reload or logout method in turn. Each call is
 * linked with switchMap, so a step begins only after the previous step emits. Only the hardware
 * item store is optional, controlled by the syncHwItems flag.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.Observable as sp

class StoreFacades(
    private val mCalibrationSettingsStoreFacade: SettingsService,
    private val mCarStoreFacade: CarDataSource,
    private val mHwStoreFacade: ItemRepository,
    private val mMeasurementResultStoreFacade: MeasurementRepository,
    private val mMeasurementSettingsStoreFacade: MeasurementSettingsStoreFacade,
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
        // switchMap drops a running inner step if the outer source emits again. A source that
        // emits twice therefore restarts the rest of the chain. A source that completes without
        // emitting ends it with no further steps.
        return mCalibrationSettingsStoreFacade.clearSettings()
            .switchMap { mCarStoreFacade.clearObservable() }
            .switchMap { if (syncHwItems) mHwStoreFacade.clearItems() else RxUtils.just(Unit) }
            .switchMap { mMeasurementResultStoreFacade.clearObservable() }
            .switchMap { mMeasurementSettingsStoreFacade.resetSettings() }
            .switchMap { mPendingMeasurementResultStoreFacade.clearPendingResults() }
            .switchMap { mPerformanceResultStoreFacade.clearObservable() }
            .switchMap { mProfileSettingsStoreFacade.clearProfile() }
            .switchMap { mResultSettingsStoreFacade.reloadSettings() }
            .switchMap { mSettingsStoreFacade.resetSettings() }
            .switchMap { mTokenStoreFacade.clearTokens() }
            .switchMap { mValidationRulesStoreFacade.logout() }
            .switchMap { mVehiclesStoreFacade.clear() }
            .switchMap { mVehiclesTimestampsStoreFacade.clear() }
    }

}
