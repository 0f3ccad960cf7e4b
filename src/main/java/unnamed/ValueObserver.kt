/*
 * Wraps a downstream CalibrationStatus observer as an emitter that drops every signal once
 * disposed and makes completion or error terminal. As a SerialDisposable, it holds the upstream
 * resource given to setDisposable and releases it after a terminal signal.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

class ValueObserver(private val observer: ObservableObserver<in CalibrationStatus>) : SerialDisposable(), ObservableEmitter<CalibrationStatus> {
    override fun setDisposable(disposable: Disposable?) = set(disposable)

    override fun onNext(value: CalibrationStatus) {
        if (isDisposed) {
            return
        }

        observer.onNext(value)
    }

    override fun onComplete() {
        if (isDisposed) {
            return
        }
        // Dispose before signalling, then release the previously held disposable.
        val previous = replace(null)
        // The held disposable was taken out first, so dispose() cannot release it before the
        // observer hears onComplete; finally still releases it if onComplete throws.
        try {
            dispose()
            observer.onComplete()
        } finally {
            previous?.dispose()
        }
    }

    override fun onError(error: Throwable) {
        if (isDisposed) {
            return
        }
        // Uses the same order as onComplete; after dispose(), any later onError, onComplete or
        // onNext returns at the isDisposed check.
        val previous = replace(null)
        try {
            dispose()
            observer.onError(error)
        } finally {
            previous?.dispose()
        }
    }

}
