/*
 * Wraps a Unit observer as the emitter that the model-based saveProfile creates for each
 * subscription. The store callback there calls onNext and then onComplete. Completion disposes
 * this emitter before actual is notified, so a repeated callback or a re-entrant call from actual
 * is dropped. The detached upstream is disposed last.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.ObservableEmitter as sr
import com.badoo.reaktive.observable.ObservableObserver as st

/**
 * Forwards to actual only while isDisposed is false.
 */
internal class SettingsUpdateObserver(private val actual: st<in Unit>) : ro(), sr<Unit> {
    /**
     * Any replaced disposable is disposed; once the emitter is disposed, a newly set one is
     * disposed straight away.
     */
    override fun setDisposable(disposable: Disposable?) {
        set(disposable)
    }

    override fun onNext(value: Unit) {
        if (!isDisposed) {
            actual.onNext(value)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            // Detach the current upstream, dispose this emitter, then dispose the detached one
            val previous = replace(null)
            // Because upstream was detached by replace(null), dispose() here only marks the
            // emitter disposed; finally then releases upstream even if actual.onComplete throws.
            try {
                dispose()
                actual.onComplete()
            } finally {
                previous?.dispose()
            }
        }
    }

    override fun onError(error: Throwable) {
        if (!isDisposed) {
            val previous = replace(null)
            try {
                dispose()
                actual.onError(error)
            } finally {
                previous?.dispose()
            }
        }
    }
}
