package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Forwards events only while not disposed. The first terminal event disposes this observer, so any
 * later onNext, onComplete or onError is dropped.
 */
class GuardedStartObserver(private val downstream: st<in Optional<BinaryVersion>>) :
    DisposableObserverBase(), sr<Optional<BinaryVersion>> {
    override fun onSubscribe(d: rm) {
        set(d)
    }

    override fun onNext(t: Optional<BinaryVersion>) {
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
                // This runs in finally, so the held value is released even when the downstream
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
