package unnamed

import androidx.lifecycle.ViewModel

/**
 * Exposes three unit signals from the calibration controller. The chosen car is forwarded and not
 * kept here.
 */
class CarSelectionViewModel2(private val mCoreViewModel: CalibrationMeasurementController): ViewModel() {

    private val firstState: Observable<Unit> = mCoreViewModel.getCalibrationDone().toLiveData()
    private val secondState: Observable<Unit> = mCoreViewModel.getMeasurementStarted().toLiveData()
    private val thirdState: Observable<Unit> = mCoreViewModel.getCombinedState().toLiveData()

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
