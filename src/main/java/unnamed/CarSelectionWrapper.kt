package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The garage screen's view model: every stream is taken once, at construction, from the core
 * CarSelectionViewModel (Reaktive) and handed on as RxJava 3; every call only forwards to it.
 */
class CarSelectionWrapper(private val coreViewModel: CarSelectionViewModel) : ViewModel() {
    private val carDetails: Observable<List<CarSelectionViewModel.CarItem>> = coreViewModel.carDetailsStream.toObservable()
    // The car being deleted, with its measurements to clean up first.
    private val carMeasurements: Observable<Pair<CarModel?, List<MeasurementResultModel>>> =
        coreViewModel.carDataToCleanUpStream.toObservable().map { it.carModel to it.measurementsToCleanUp }
    private val closeRequests: Observable<Unit> = coreViewModel.syncCompletedStream.toObservable()
    private val offlineSyncRequests: Observable<Unit> = coreViewModel.syncRetryStream.toObservable()
    private val errorMessages: Observable<String> = coreViewModel.errorMessageStream.toObservable()
    private val analysisRequests: Observable<CarModel> = coreViewModel.selectedCarStream.toObservable()
    private val hideSyncPanelEvents: Observable<Unit> = coreViewModel.hideProgressStream.toObservable()
    private val dataSyncEvents: Observable<Unit> = coreViewModel.showProgressStream.toObservable()
    private val deleteWarningEvents: Observable<Unit> = coreViewModel.carDeletionFlowSignal.toObservable()

    fun carDetails(): Observable<List<CarSelectionViewModel.CarItem>> = carDetails
    fun carMeasurements(): Observable<Pair<CarModel?, List<MeasurementResultModel>>> = carMeasurements
    fun closeRequests(): Observable<Unit> = closeRequests
    fun offlineSyncRequests(): Observable<Unit> = offlineSyncRequests
    fun errorMessages(): Observable<String> = errorMessages
    fun analysisRequests(): Observable<CarModel> = analysisRequests
    fun hideSyncPanelEvents(): Observable<Unit> = hideSyncPanelEvents
    fun dataSyncEvents(): Observable<Unit> = dataSyncEvents
    fun deleteWarningEvents(): Observable<Unit> = deleteWarningEvents

    /** Starts the clean-up of a car to delete (null: the results without a car). */
    fun confirmCar(carModel: CarModel?) {
        coreViewModel.selectCar(carModel)
    }

    /** Deletes the car once its measurements are cleaned up. */
    fun select(carModel: CarModel?) {
        coreViewModel.deleteCar(carModel)
    }

    fun synchronizeCar(carModel: CarModel) {
        coreViewModel.setCarModel(carModel)
    }

    /** The screen is started and online: the sync of its results runs (the offline sync first, then the data sync). */
    fun refresh() {
        coreViewModel.showLoading()
    }

    /** Reads the cars again, after a sync. */
    fun reload() {
        coreViewModel.refresh()
    }

    fun pause() {
        coreViewModel.hideLoading()
    }

    fun search(query: String) {
        coreViewModel.setSearchInput(query)
    }

    fun sortByNameAscending() {
        coreViewModel.sortAz()
    }

    fun sortByNameDescending() {
        coreViewModel.sortZa()
    }

    fun sortDescending() {
        coreViewModel.sortDown()
    }

    fun sortAscending() {
        coreViewModel.sortUp()
    }
}
