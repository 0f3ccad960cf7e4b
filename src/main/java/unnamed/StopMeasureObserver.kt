package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.ObservableEmitter as sr
import com.badoo.reaktive.observable.ObservableObserver as st

/**
 * Forwards values to the wrapped observer only while isDisposed returns false.
 */
public class StopMeasureObserver(
    private val observer: st<in Optional<Version>>
) : ro(), sr<Optional<Version>> {

    override fun setDisposable(d: Disposable?) {
        set(d)
    }

    /**
     * Values that arrive after isDisposed turns true are dropped silently.
     */
    override fun onNext(value: Optional<Version>) {
        if (!isDisposed) {
            observer.onNext(value)
        }
    }

    override fun onComplete() {
        val downstream = observer
        if (!isDisposed) {
            // detach the held disposable, dispose this emitter, then notify downstream
            val resource = replace(null)

            // The finally block disposes the detached resource even if the downstream callback
            // throws.
            try {
                dispose()
                downstream.onComplete()
            } finally {
                resource?.dispose()
            }

        }
    }

    override fun onError(error: Throwable) {
        val downstream = observer
        if (!isDisposed) {
            // detach the held disposable, dispose this emitter, then notify downstream
            val resource = replace(null)

            try {
                dispose()
                downstream.onError(error)
            } finally {
                resource?.dispose()
            }

        }
    }
}
