package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.Observable as sp

class CalibrationMeasurementController(
        private val mCalibrationDataSupplierViewModel: CalibrationDataSupplierViewModel,
        private val mStartMeasurementViewModel: MeasureStateUseCase
) {
    /**
     * Once the car data is supplied, reset() starts the measurement (stop_measure, then start_measure);
     * it runs in the lambda, not when the controller is constructed.
     */
    val calibrationDone: Observable<Unit> = mCalibrationDataSupplierViewModel.calibrationRunning.map { mStartMeasurementViewModel.reset() }

    val measurementStarted: sp<Unit> = mStartMeasurementViewModel.startResult

    val combinedState: Observable<Unit> = merge(mCalibrationDataSupplierViewModel.calibrationIdle, mStartMeasurementViewModel.stopResult)

    fun submitCarModel(carModel: CarModel) {
        mCalibrationDataSupplierViewModel.submitCarModel(carModel)
    }
}
