/*
 * Adapts a SaveVehicleDataViewModel for the vehicle data screen. Most core streams are exposed one
 * to one as RxJava Observables, and one pair of data-available and data-missing signals is merged
 * into a View visibility stream. Every method forwards its arguments to a single core call and
 * keeps no state, so results reach the UI only through those streams.
 */
package unnamed

import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import pl.zalroto.dynoroad.utils.mapTo

class VehicleInputViewModel(private val coreViewModel: SaveVehicleDataViewModel): ViewModel() {
    val onReset: Observable<Unit> = coreViewModel.loadingStartedObservable.toObservable()
    val onClear: Observable<Unit> = coreViewModel.tokenAvailableObservable.toObservable()
    val onSave: Observable<Unit> = coreViewModel.tokenMissingObservable.toObservable()
    val enabled: Observable<Boolean> = coreViewModel.saveEnabledObservable.toObservable()
    val visibility: Observable<Int> = getVisibility()
    val textColor: Observable<Int> = coreViewModel.measureProgressObservable
        .toObservable()
    val title: Observable<String> = coreViewModel.gotMeasureDataSuccessObservable.toObservable()
    val vehicleSpecs: Observable<Failure> = coreViewModel.errorStream
        .toObservable()
    val onNext: Observable<Unit> = coreViewModel.carCreationFailedObservable.toObservable()
    val onBack: Observable<Unit> = coreViewModel.carUpdateFailedObservable.toObservable()
    val onCancel: Observable<Unit> = coreViewModel.pendingResultMissingObservable.toObservable()
    val carSelection: Observable<Triple<CarModel, Int, Boolean>> = coreViewModel.measurementSavedObservable
            .toObservable()
    val selectedCar: Observable<CarModel> = coreViewModel.carCreatedObservable
        .toObservable()
    val onRetry: Observable<Unit> = coreViewModel.saveFailedObservable.toObservable()
    val onDone: Observable<Unit> = coreViewModel.settingsAvailableObservable.toObservable()
    val onSkip: Observable<Unit> = coreViewModel.settingsMissingObservable.toObservable()

    /**
     * requestReset, requestClear, requestSave, requestNext, requestBack, requestCancel,
     * startMeasure and stopMeasure take no arguments. Each maps to a differently named core call,
     * for example requestSave to stopLoading and startMeasure to reloadCars, so check the target
     * before changing a caller.
     */
    fun requestReset() {
        coreViewModel.stopMeasuring()
    }

    fun requestClear() {
        coreViewModel.startLoading()
    }

    fun requestSave() {
        coreViewModel.stopLoading()
    }

    /**
     * The text setters feed differently named core inputs. setTireSizeFirst, setTireSizeSecond and
     * setTireSizeThird go to the VIN, brand and model inputs. setVehicleWeight goes to the engine
     * input, setDriveSystem to the name input, and setAdjustedInput to setVinText.
     */
    fun setTireSizeFirst(input: String) {
        coreViewModel.setVinInput(input)
    }

    fun setTireSizeSecond(input: String) {
        coreViewModel.setBrandInput(input)
    }

    fun setBrand(brand: VehicleBrandModel) {
        coreViewModel.setBrand(brand)
    }

    fun setTireSizeThird(input: String) {
        coreViewModel.setModelInput(input)
    }

    fun setModel(model: VehicleModelModel) {
        coreViewModel.setModel(model)
    }

    fun setVehicleWeight(input: String) {
        coreViewModel.setEngineInput(input)
    }

    fun setEngine(engine: VehicleEngineModel) {
        coreViewModel.setEngine(engine)
    }

    fun setDriveSystem(input: String) {
        coreViewModel.setNameInput(input)
    }

    fun setAdjustedInput(input: String) {
        coreViewModel.setVinText(input)
    }

    fun selectCar(carModel: CarModel, index: Int) {
        coreViewModel.selectCarModelSpec(carModel, index)
    }

    /**
     * All nine values are forwarded in the order declared here, so this parameter order must keep
     * matching selectAdjustedCarModelSpec.
     */
    fun applyCarData(
            carModel: CarModel,
            engineId: Int,
            matchedId: Int,
            matchedWeight: Float,
            vehicleTypeId: Int,
            tireId: Int,
            matchedScale: Float,
            vehicleStatusId: Int,
            distanceId: Int) {
        coreViewModel.selectAdjustedCarModelSpec(carModel, engineId, matchedId, matchedWeight,
            vehicleTypeId, tireId, matchedScale, vehicleStatusId, distanceId)
    }

    fun requestNext() {
        coreViewModel.disposeMeasure()
    }

    fun requestBack() {
        coreViewModel.submitMeasure()
    }

    /**
     * Only matchedSpecs moves when forwarding: it goes fifth, after chargeWeight, so distanceId,
     * engineId, matchedScale and vehicleStatusId each land one position later. pendingResultId may
     * be null and is passed as is.
     */
    fun applyVehicleData(
            pendingResultId: String?,
            vehicleTypeId: Int,
            tireId: Int,
            chargeWeight: Float,
            distanceId: Int,
            engineId: Int,
            matchedScale: Float,
            vehicleStatusId: Int,
            matchedSpecs: Int) {
        // The core call takes matchedSpecs before distanceId
        coreViewModel.selectFreshCarSpec(pendingResultId, vehicleTypeId, tireId, chargeWeight,
            matchedSpecs, distanceId, engineId, matchedScale, vehicleStatusId)
    }

    /**
     * Takes only a successful DynoReadResult, so a failed read cannot be passed here. The device,
     * the result and progress go to startMeasure unchanged.
     */
    fun applyMeasure(selectedDevice: HwModel, getMeasure: DynoReadResult.DynoReadSuccess, progress: Int) {
        coreViewModel.startMeasure(selectedDevice, getMeasure, progress)
    }

    fun requestCancel() {
        coreViewModel.confirmIntermediateCar()
    }

    /**
     * fetchResult and cancelResult both hand the pending result id to the core: the first through
     * savePendingResult, the second through savePendingResultWithoutDetails.
     */
    fun fetchResult(pendingResultId: String) {
        coreViewModel.savePendingResult(pendingResultId)
    }

    fun cancelResult(pendingResultId: String) {
        coreViewModel.savePendingResultWithoutDetails(pendingResultId)
    }

    fun startMeasure() {
        coreViewModel.reloadCars()
    }

    fun removeResult(resultId: String) {
        coreViewModel.setResultId(resultId)
    }

    fun stopMeasure() {
        coreViewModel.requestSettings()
    }

    @JvmName("visibilityFromTriggers")
    private fun getVisibility() : Observable<Int> {
        // measureDataAvailableObservable yields View.VISIBLE and measureDataMissingObservable
        // yields View.GONE. merge interleaves them, so the most recent signal sets the visibility.
        val fieldVisibility: Observable<Int> = coreViewModel.measureDataAvailableObservable.toObservable()
            .mapTo(View.VISIBLE)
        val buttonVisibility: Observable<Int> = coreViewModel.measureDataMissingObservable.toObservable()
            .mapTo(View.GONE)

        return Observable.merge(fieldVisibility, buttonVisibility)
    }
}
