package unnamed

class CompleteSource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice
) : Observable2<Unit> {
    override fun subscribe(observer: st<in Unit>) {
        val guard = CompleteObserver(observer)
        observer.onSubscribe(guard)
        try {
            // The guard completes only if stopMeasure invokes the callback. Anything it throws
            // goes to RxErrors.report.
            viewModel.stopMeasure(device, CompleteEmitter(guard))
        } catch (t: Throwable) {
            RxErrors.report(t, CompleteErrorForwarder(guard))
        }
    }
}
