package unnamed

class ValueSource(private val viewModel: CalibrationMeasurementViewModel) : Observable2<CalibrationStatus> {
    override fun subscribe(observer: Observer<in CalibrationStatus>) {
        val disposable = ValueObserver(observer)
        observer.onSubscribe(disposable)
        try {
            // Progress and failure text from the calibrator both arrive as statuses here.
            viewModel.calibrator.calibrate(
                ProgressEmitter(disposable),
                TextEmitter(disposable)
            )
        } catch (e: Throwable) {
            // Synchronous failures become an error on this observer.
            ErrorUtils.handleError(e, ValueErrorForwarder(disposable))
        }
    }
}
