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
     * reset() runs in the lambda applied to calibrationIdle, not when the controller is
     * constructed.
     */
    val calibrationDone: Observable<Unit> = mCalibrationDataSupplierViewModel.calibrationIdle.map { mStartMeasurementViewModel.reset() }

    val measurementStarted: sp<Unit> = mStartMeasurementViewModel.startResult

    val combinedState: Observable<Unit> = merge(mCalibrationDataSupplierViewModel.calibrationRunning, mStartMeasurementViewModel.stopResult)

    fun submitCarModel(carModel: CarModel) {
        mCalibrationDataSupplierViewModel.submitCarModel(carModel)
    }
}
