package unnamed

/**
 * Forwards the flow result triple only while not disposed. The first terminal event disposes this
 * observer, so later results or errors from measureStart are dropped.
 */
class ApplyObserver(private val downstream: st<in Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>) :
    DisposableObserverBase(), sr<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>> {
    override fun onSubscribe(d: rm) {
        set(d)
    }

    override fun onNext(t: Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>) {
        if (!isDisposed()) {
            downstream.onNext(t)
        }
    }

    override fun onComplete() {
        if (!isDisposed()) {
            // Dispose this emitter before the terminal event, then release the previously held resource
            val d: rm? = replace(null)
            try {
                dispose()
                downstream.onComplete()
            } finally {
                // This runs in finally, so the held value is released even if the downstream
                // terminal callback throws.
                d?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed()) {
            val d: rm? = replace(null)
            try {
                dispose()
                downstream.onError(e)
            } finally {
                d?.dispose()
            }
        }
    }
}
