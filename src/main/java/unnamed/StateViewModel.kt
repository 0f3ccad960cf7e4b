package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * coreViewModel is read only at construction, so this view model keeps no reference to it.
 */
class StateViewModel(coreViewModel: CalibrationPresenter): ViewModel() {
    val count: Observable<Int> = coreViewModel.calibrationValueA
        .toObservable()
    val limit: Observable<Int> = coreViewModel.calibrationValueB
        .toObservable()
    val onStart: Observable<Unit> = coreViewModel.isFirstCalibration
        .toObservable()
    val onStop: Observable<Unit> = coreViewModel.isSecondCalibration
        .toObservable()

}
