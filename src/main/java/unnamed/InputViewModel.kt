/*
 * Adapts a ModelInputPresenter for the UI. Four presenter streams are exposed as RxJava
 * Observables, and three methods forward an index or text to its brand and model setters without
 * keeping any state.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class InputViewModel(private val coreViewModel: ModelInputPresenter): ViewModel() {
    val onClear: Observable<Unit> = coreViewModel.modelInputEmpty.toObservable()
    val onConfirm: Observable<Unit> = coreViewModel.brandNameEmpty.toObservable()
    val onReset: Observable<Unit> = coreViewModel.modelSuggestionsEmpty.toObservable()
    val suggestions: Observable<List<VehicleModelModel>> = coreViewModel.modelSuggestions
        .toObservable()

    fun selectIndex(index: Int) {
        coreViewModel.setBrandId(index)
    }

    fun submitInput(input: String) {
        coreViewModel.setBrandName(input)
    }

    fun submitSecondInput(input: String) {
        coreViewModel.setModelName(input)
    }
}
