/*
 * Exposes four streams of a MeasurementResultsProvider, imported under the alias
 * MeasurementResultsPresenter, as RxJava Observables, and forwards one selection call to it.
 */
package unnamed
import unnamed.MeasurementResultsProvider as MeasurementResultsPresenter

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import pl.zalroto.dynoroad.utils.toObservable

class SelectionViewModel2(private val coreViewModel: MeasurementResultsPresenter): ViewModel() {
    val selectedItem: Observable<MeasurementResultWithSettings> = coreViewModel.getMeasurementResult()
        .toObservable()
    val clearRequest: Observable<Unit> = coreViewModel.getHasPreviousResult()
        .toObservable()
    val items: Observable<List<MeasurementResultWithSettings>> = coreViewModel.getMeasurementResults()
        .toObservable()
    val refreshRequest: Observable<Unit> = coreViewModel.getNoPreviousResults()
        .toObservable()

    /**
     * id may be null. Both id and index are passed on unchanged, so handling a null id is left to
     * requestMeasurements.
     */
    fun select(id: Int?, index: Int) {
        coreViewModel.requestMeasurements(id, index)
    }
}
