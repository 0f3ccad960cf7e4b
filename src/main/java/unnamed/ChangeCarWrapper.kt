/*
 * Exposes the core edit-car model's signals to the screen as RxJava 3 Observables and turns each
 * screen event into one core call. The public names often differ from the core members they read,
 * so the assignments below, not the names, tell what each stream carries. Apart from these stream
 * references the wrapper keeps no state of its own.
 */
package unnamed

import android.view.View
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The edit-car screen's view model: every stream is taken once, at construction, from the core
 * ChangeCarViewModel, and every setter only forwards to it.
 */
class ChangeCarWrapper(private val coreViewModel: ChangeCarViewModel) : ViewModel() {
    /**
     * brandsLoading emits on the core's brand-input-changed signal, brandsLoadingDone when the
     * brand suggestions come back empty, and brandProgressShown when the brand input is cleared;
     * the engine and model groups below repeat this pattern.
     */
    private val brandsLoading: Observable<Unit> = coreViewModel.brandInputChangedSignal.toObservable()
    private val brandsLoadingDone: Observable<Unit> = coreViewModel.brandSuggestionsEmptySignal.toObservable()
    private val brandProgressShown: Observable<Unit> = coreViewModel.brandInputClearedSignal.toObservable()
    /**
     * Emits each new brand suggestion list from the core; enginesList and modelsList do the same
     * for their inputs.
     */
    private val brandsList: Observable<List<VehicleBrandModel>> = coreViewModel.brandSuggestions.toObservable()
    private val enginesLoading: Observable<Unit> = coreViewModel.engineInputChangedSignal.toObservable()
    private val enginesLoadingDone: Observable<Unit> = coreViewModel.engineSuggestionsEmptySignal.toObservable()
    private val engineProgressShown: Observable<Unit> = coreViewModel.engineInputClearedSignal.toObservable()
    private val enginesList: Observable<List<VehicleEngineModel>> = coreViewModel.engineSuggestions.toObservable()
    private val modelsLoading: Observable<Unit> = coreViewModel.modelInputChangedSignal.toObservable()
    private val modelsLoadingDone: Observable<Unit> = coreViewModel.modelSuggestionsEmptySignal.toObservable()
    private val modelProgressShown: Observable<Unit> = coreViewModel.modelInputClearedSignal.toObservable()
    private val modelsList: Observable<List<VehicleModelModel>> = coreViewModel.modelSuggestions.toObservable()
    /**
     * saveEnabled follows canSaveCar, while searchVisibility below follows a different flag,
     * canSaveNewCar.
     */
    private val saveEnabled: Observable<Boolean> = coreViewModel.canSaveCar.toObservable()
    // The header shows while a valid edit can only be kept offline.
    private val searchVisibility: Observable<Int> = coreViewModel.canSaveNewCar.toObservable()
        .map { if (it) View.VISIBLE else View.GONE }
    /**
     * showToast emits on a successful save, saveIfReady on a failed save, and
     * navigateBackRequested when the core reports the car as not synced.
     */
    private val showToast: Observable<Unit> = coreViewModel.saveSucceedSignal.toObservable()
    private val saveIfReady: Observable<Unit> = coreViewModel.saveFailedSignal.toObservable()
    private val navigateBackRequested: Observable<Unit> = coreViewModel.carNotSyncedSignal.toObservable()

    /**
     * Each getter returns the same Observable made at construction, so repeated calls never build
     * a new conversion.
     */
    fun brandsLoading(): Observable<Unit> = brandsLoading
    fun brandsLoadingDone(): Observable<Unit> = brandsLoadingDone
    fun brandProgressShown(): Observable<Unit> = brandProgressShown
    fun brandsList(): Observable<List<VehicleBrandModel>> = brandsList
    fun enginesLoading(): Observable<Unit> = enginesLoading
    fun enginesLoadingDone(): Observable<Unit> = enginesLoadingDone
    fun engineProgressShown(): Observable<Unit> = engineProgressShown
    fun enginesList(): Observable<List<VehicleEngineModel>> = enginesList
    fun modelsLoading(): Observable<Unit> = modelsLoading
    fun modelsLoadingDone(): Observable<Unit> = modelsLoadingDone
    fun modelProgressShown(): Observable<Unit> = modelProgressShown
    fun modelsList(): Observable<List<VehicleModelModel>> = modelsList
    fun saveEnabled(): Observable<Boolean> = saveEnabled
    fun searchVisibility(): Observable<Int> = searchVisibility
    fun showToast(): Observable<Unit> = showToast
    fun saveIfReady(): Observable<Unit> = saveIfReady
    fun navigateBackRequested(): Observable<Unit> = navigateBackRequested

    fun setCarModel(carModel: CarModel) {
        coreViewModel.populateFromCar(carModel)
    }

    /**
     * The search text is the core's brand input; model and engine text have their own setters
     * below.
     */
    fun setSearchText(input: String) {
        coreViewModel.setBrandInput(input)
    }

    fun selectBrand(brand: VehicleBrandModel) {
        coreViewModel.setBrand(brand)
    }

    fun selectModel(model: VehicleModelModel) {
        coreViewModel.setModel(model)
    }

    fun selectEngine(engine: VehicleEngineModel) {
        coreViewModel.setEngine(engine)
    }

    /**
     * resetModels and resetEngines clear the chosen model or engine in the core; there is no reset
     * for the brand here.
     */
    fun resetModels() {
        coreViewModel.clearModel()
    }

    fun resetEngines() {
        coreViewModel.clearEngine()
    }

    /**
     * saveVehicle forwards to the core's refresh, not to a save method; the wrapper reports save
     * success and failure only through showToast and saveIfReady.
     */
    fun saveVehicle() {
        coreViewModel.refresh()
    }

    /**
     * The online state reaches the core as its generic flag.
     */
    fun setOnline(online: Boolean) {
        coreViewModel.setFlag(online)
    }

    /**
     * These pass raw text on each change; name, registration number and VIN have no suggestion
     * streams, unlike the model and engine inputs.
     */
    fun onNameValueChanged(input: String) {
        coreViewModel.setName(input)
    }

    fun onModelValueChanged(input: String) {
        coreViewModel.setModelInput(input)
    }

    fun onEngineValueChanged(input: String) {
        coreViewModel.setEngineInput(input)
    }

    fun onRegistrationNumberChanged(input: String) {
        coreViewModel.setRegistrationNumber(input)
    }

    fun onVinChanged(input: String) {
        coreViewModel.setVin(input)
    }
}
