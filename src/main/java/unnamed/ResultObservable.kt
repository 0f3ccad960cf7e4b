package unnamed

import unnamed.CalibrationMeasurementViewModel.CarDataResult

public class ResultObservable(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: HwModel,
    private val settings: CalibrationSettingsModel
) : sp<CarDataResult> {

    /**
     * The parent is handed over first, so values from startCountdownTimer and any failure while
     * starting it reach the observer.
     */
    override fun a(observer: st<in CarDataResult>) {
        val parent = ResultObserver(observer)
        observer.a(parent)
        try {
            viewModel.startCountdownTimer(parent, device, settings)
        } catch (e: Throwable) {
            // failures while starting the countdown go to the emitter's error callback
            vm.a(e, parent::a)
        }
    }
}
