/*
 * Works the same way as GuardedObserver but is fixed to CalibrationResult, and createStopStream
 * uses it for the stop query. onNext passes values only while undisposed, and onComplete or
 * onError end the stream at most once.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

class GuardedStopObserver(private val downstream: ObservableObserver<CalibrationController.CalibrationResult>) :
                                                        SerialDisposable(),
                                                        ObservableEmitter<CalibrationController.CalibrationResult> {

    override fun setDisposable(d: Disposable?) {
        this.set(d);
    }

    /**
     * Values that arrive after this emitter is disposed, such as a device reply that comes in
     * late, are discarded without notice.
     */
    override fun onNext(value: CalibrationController.CalibrationResult) {
        if (!this.isDisposed) {
            this.downstream.onNext(value)
        }
    }

    override fun onComplete() {
        val observer: ObservableObserver<CalibrationController.CalibrationResult> = this.downstream
        if (!this.isDisposed) {
            var d: Disposable? = null
            try {
                // Taking the inner disposable out first lets this wrapper be marked disposed
                // before downstream runs, so a reentrant signal is dropped; the finally releases
                // it even if downstream throws.
                d = this.replace(null);
                this.dispose();
                observer.onComplete()
            } finally {
                d?.dispose();
            }
        }
    }

    override fun onError(error: Throwable) {
        val observer: ObservableObserver<CalibrationController.CalibrationResult> = this.downstream
        if (!this.isDisposed) {
            var d: Disposable? = null
            try {
                d = this.replace(null);
                this.dispose();
                observer.onError(error);
            } finally {
                d?.dispose();
            }
        }
    }
}
