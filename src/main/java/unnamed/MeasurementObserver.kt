/*
 * Guarding emitter for MeasurementObservable. It passes values downstream only while it is not
 * disposed, and it lets only the first completion or error through. As a SerialDisposable it holds
 * whatever setDisposable receives and releases it after the terminal event.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.ObservableEmitter as sr
import com.badoo.reaktive.observable.ObservableObserver as st

class MeasurementObserver<T>(private val downstream: st<in T>) : ro(), sr<T> {
    override fun setDisposable(disposable: Disposable?) {
        set(disposable)
    }

    override fun onNext(value: T) {
        // Results that the procedure callbacks send after disposal are discarded.
        if (!isDisposed) downstream.onNext(value)
    }

    override fun onComplete() {
        val observer = downstream
        if (!isDisposed) {
            // Dispose before forwarding the terminal event, then release the previously held disposable.
            val previous = replace(null)
            try {
                // The slot is already empty, so this only flips isDisposed, which closes the
                // emitter to further events.
                dispose()
                observer.onComplete()
            } finally {
                // The finally releases the held resource even when the downstream's handler
                // throws.
                previous?.dispose()
            }
        }
    }

    override fun onError(error: Throwable) {
        val observer = downstream
        if (!isDisposed) {
            // Mirrors onComplete: detach the held disposable, mark the emitter disposed, deliver
            // the error, then dispose the detached one.
            val previous = replace(null)
            try {
                dispose()
                observer.onError(error)
            } finally {
                previous?.dispose()
            }
        }
    }
}
