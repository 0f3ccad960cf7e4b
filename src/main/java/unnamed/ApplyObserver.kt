/*
 * Wraps a downstream observer of measurement-flow triples as an emitter that drops every event
 * once it is disposed. The SerialDisposable base holds at most one upstream resource, set through
 * setDisposable. A terminal event detaches that resource, marks the emitter disposed, notifies
 * downstream and then disposes the detached resource.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.disposable.Disposable as rm
import com.badoo.reaktive.observable.ObservableObserver as st

class ApplyObserver(private val downstream: st<in Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>>) :
    SerialDisposable(), ObservableEmitter<Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>> {
    /**
     * set disposes any resource stored earlier, and disposes d at once if this emitter is already
     * disposed.
     */
    override fun setDisposable(d: Disposable?) {
        set(d)
    }

    override fun onNext(t: Triple<CalibrationMeasurementViewModel.MeasurementFlowResult, CalibrationDevice?, CalibrationSettingsModel>) {
        if (!isDisposed) {
            downstream.onNext(t)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            // Dispose this emitter before the terminal event, then release the previously held resource
            val d: rm? = replace(null)
            try {
                // Marking this emitter disposed before notifying downstream turns a re-entrant
                // onNext or a second terminal call into a no-op. The replace(null) above keeps
                // this dispose from releasing the resource before downstream has been told.
                dispose()
                downstream.onComplete()
            } finally {
                d?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            // Same order as onComplete, so only the first terminal call reaches downstream.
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
