/*
 * Cold observable that starts a measurement on the view model for each subscriber, passing a
 * guarding ApplyObserver as the emitter for result triples.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.ObservableObserver as st

class ApplySource(
    private val viewModel: CalibrationMeasurementViewModel,
    private val device: CalibrationDevice,
    private val settings: CalibrationSettingsModel
) : Observable<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>> {
    override fun subscribe(observer: st<in Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>) {
        val guard = ApplyObserver(observer)
        // The guard is handed over before measureStart runs, so the subscriber can dispose it
        // while the start call is still in progress.
        observer.onSubscribe(guard)
        try {
            viewModel.measureStart(guard, device, settings)
        } catch (t: Throwable) {
            // A throw from measureStart goes through handleReaktiveError into guard.onError and
            // reaches downstream as an error event.
            handleReaktiveError(t, ApplyErrorForwarder(guard))
        }
    }
}
