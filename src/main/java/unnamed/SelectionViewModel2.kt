package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * Each stream only adapts one core presenter stream to an Observable.
 */
class SelectionViewModel2(private val coreViewModel: MeasurementResultsPresenter): ViewModel() {
    val selectedItem: Observable<MeasurementResultWithSettings> = coreViewModel.measurementResult
        .toObservable()
    val clearRequest: Observable<Unit> = coreViewModel.hasPreviousResult
        .toObservable()
    val items: Observable<List<MeasurementResultWithSettings>> = coreViewModel.measurementResults
        .toObservable()
    val refreshRequest: Observable<Unit> = coreViewModel.noPreviousResults
        .toObservable()

    /**
     * id may be null. Both id and index go to the core request unchanged.
     */
    fun select(id: Int?, index: Int) {
        coreViewModel.requestMeasurements(id, index)
    }
}
