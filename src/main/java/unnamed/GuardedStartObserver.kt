/*
 * Guards an observer of Optional<BinaryVersion> as an emitter used by StartMeasurementSource.
 * Events pass only while it is not disposed, and at most one terminal event reaches downstream.
 * The SerialDisposable base holds the single upstream resource and disposes it after the terminal
 * call.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.disposable.Disposable as rm
import com.badoo.reaktive.observable.ObservableObserver as st

class GuardedStartObserver(private val downstream: st<in Optional<BinaryVersion>>) :
    SerialDisposable(), ObservableEmitter<Optional<BinaryVersion>> {
    /**
     * set swaps in d and disposes the previous resource; if the guard is already disposed, d is
     * disposed straight away.
     */
    override fun setDisposable(d: Disposable?) {
        set(d)
    }

    override fun onNext(t: Optional<BinaryVersion>) {
        if (!isDisposed) {
            downstream.onNext(t)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            // Dispose this emitter before the terminal event, then release the previously held resource
            val d: rm? = replace(null)
            try {
                // Disposing first turns further calls from the firmware handlers into no-ops. The
                // replace(null) above defers release of the held resource until after downstream
                // is notified.
                dispose()
                downstream.onComplete()
            } finally {
                d?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            val d: rm? = replace(null)
            try {
                // Same sequence as onComplete, so an error after completion, or a second error, is
                // dropped.
                dispose()
                downstream.onError(e)
            } finally {
                d?.dispose()
            }
        }
    }
}
