/*
 * Emitter that guards a downstream observer. It forwards events only until it is disposed, and on
 * the first terminal event it disposes itself before passing that event on. As a SerialDisposable
 * it holds the upstream Disposable supplied through setDisposable.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.ObservableEmitter as sr
import com.badoo.reaktive.observable.ObservableObserver as st

class FwVersionObserver<T>(private val downstream: st<in T>) : ro(), sr<T> {
    override fun setDisposable(disposable: Disposable?) {
        set(disposable)
    }

    override fun onNext(value: T) {
        // Values that arrive after disposal, including after a terminal event, are dropped.
        if (!isDisposed) downstream.onNext(value)
    }

    override fun onComplete() {
        val observer = downstream
        if (!isDisposed) {
            // Dispose before forwarding the terminal event, then release the previously held disposable.
            val previous = replace(null)
            try {
                // replace(null) has already emptied the slot, so this dispose only marks the
                // emitter disposed, and any second onComplete or onError is ignored.
                dispose()
                observer.onComplete()
            } finally {
                // The finally runs even if the downstream throws, so the previously held upstream
                // resource is still released.
                previous?.dispose()
            }
        }
    }

    override fun onError(error: Throwable) {
        val observer = downstream
        if (!isDisposed) {
            // Same order as onComplete: take out the held disposable, mark the emitter disposed,
            // forward the error, then release the held disposable.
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
