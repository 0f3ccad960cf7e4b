package unnamed

class ApplySource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice,
    private val settings: CalibrationSettingsModel
) : Observable2<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>> {
    override fun subscribe(observer: st<in Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>) {
        val guard = ApplyObserver(observer)
        observer.onSubscribe(guard)
        try {
            // measureStart emits into the guard, not the raw observer. A synchronous throw is
            // routed to the guard's onError.
            viewModel.measureStart(guard, device, settings)
        } catch (t: Throwable) {
            RxErrors.report(t, ApplyErrorForwarder(guard))
        }
    }
}
