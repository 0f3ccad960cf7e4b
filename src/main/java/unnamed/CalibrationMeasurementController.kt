package unnamed

class CalibrationMeasurementController(
        private val mCalibrationDataSupplierViewModel: CalibrationDataSupplierViewModel,
        private val mStartMeasurementViewModel: MeasureStateUseCase
) {
    /**
     * reset() runs in the lambda applied to calibrationIdle, not when the controller is
     * constructed.
     */
    val calibrationDone: sp<Unit> = sn.a(mCalibrationDataSupplierViewModel.calibrationIdle) { mStartMeasurementViewModel.reset() }

    val measurementStarted: sp<Unit> = mStartMeasurementViewModel.startResult

    val combinedState: sp<Unit> = so.a(mCalibrationDataSupplierViewModel.calibrationRunning, mStartMeasurementViewModel.stopResult)

    fun submitCarModel(carModel: CarModel) {
        mCalibrationDataSupplierViewModel.submitCarModel(carModel)
    }
}
