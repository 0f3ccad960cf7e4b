/*
 * Connects a PerformanceSelectionViewModel to the UI. Car and performance choices go in through
 * loadCar and applySchema, start, pause and cancel drive submission and the selector, and five
 * streams come back out. Two of those streams carry text identifiers, which are turned into
 * display strings here.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class SummaryViewModel(
        private val mCoreViewModel: PerformanceSelectionViewModel,
        stringIdentifierToTextProvider: StringResolverProvider) : ViewModel() {

    private val isLoading = mCoreViewModel.canSubmit.toLiveData()
    /**
     * For each emitted identifier, the provider is asked for a new resolver. title comes from
     * customDistanceError and subtitle from customSpeedError.
     */
    private val title = mCoreViewModel.customDistanceError
            .toLiveData()
            .map { textIdentifier: String -> stringIdentifierToTextProvider.createStringResolver().invoke(textIdentifier) }
    private val subtitle = mCoreViewModel.customSpeedError
            .toLiveData()
            .map { textIdentifier: String -> stringIdentifierToTextProvider.createStringResolver().invoke(textIdentifier) }

    private val retryEvent = mCoreViewModel.submitEvent.toLiveData()

    private val errorState = mCoreViewModel.initDataFlow.toLiveData()

    fun isLoading(): Observable<Boolean> {
        return isLoading
    }

    fun getTitle(): Observable<String> {
        return title
    }

    fun getSubtitle(): Observable<String> {
        return subtitle
    }

    fun getRetryEvent(): Observable<Unit> {
        return retryEvent
    }

    fun getErrorState(): Observable<PerformanceSelectionViewModel.InitPerformanceData> {
        return errorState
    }

    fun loadCar(carModel: CarModel) {
        mCoreViewModel.setCarModel(carModel)
    }

    /**
     * refresh clears the car model and does not reload it. pause maps to showSelector and cancel
     * maps to hideSelector.
     */
    fun refresh() {
        mCoreViewModel.clearCarModel()
    }

    fun applySchema(performanceSchema: Announceable) {
        mCoreViewModel.setPerformance(performanceSchema)
    }

    fun start() {
        mCoreViewModel.submit()
    }

    fun pause() {
        mCoreViewModel.showSelector()
    }

    fun cancel() {
        mCoreViewModel.hideSelector()
    }
}
