/*
 * Adapts a CalibrationMeasurementController for the UI: selectCar passes the chosen CarModel in,
 * and the results come back out through three getters.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import androidx.lifecycle.ViewModel

class CarSelectionViewModel2(private val mCoreViewModel: CalibrationMeasurementController): ViewModel() {

    /**
     * Each stream is converted with toLiveData once, at construction, and every getter call
     * returns that same instance. firstState carries calibrationDone, secondState carries
     * measurementStarted and thirdState carries combinedState.
     */
    private val firstState: Observable<Unit> = mCoreViewModel.calibrationDone.toLiveData()
    private val secondState: Observable<Unit> = mCoreViewModel.measurementStarted.toLiveData()
    private val thirdState: Observable<Unit> = mCoreViewModel.combinedState.toLiveData()

    fun getFirstState(): Observable<Unit> {
        return firstState
    }

    fun getSecondState(): Observable<Unit> {
        return secondState
    }

    fun getThirdState(): Observable<Unit> {
        return thirdState
    }

    fun selectCar(carModel: CarModel) {
        mCoreViewModel.submitCarModel(carModel)
    }
}
