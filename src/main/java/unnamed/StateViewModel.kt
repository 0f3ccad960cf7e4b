/*
 * Exposes four streams of a CalibrationSettingsProvider, imported as CalibrationPresenter, as
 * RxJava Observables. The provider is a plain constructor parameter, used only to initialise these
 * fields and not kept.
 */
package unnamed

import unnamed.CalibrationSettingsProvider as CalibrationPresenter

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import unnamed.toObservable

class StateViewModel(coreViewModel: CalibrationPresenter): ViewModel() {
    val count: Observable<Int> = coreViewModel.defaultGear
        .toObservable()
    val limit: Observable<Int> = coreViewModel.engineSpeedStartingPoint
        .toObservable()
    val onStart: Observable<Unit> = coreViewModel.isFirstCalibration
        .toObservable()
    val onStop: Observable<Unit> = coreViewModel.isSecondCalibration
        .toObservable()

}
