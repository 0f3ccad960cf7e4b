package unnamed

/**
 * Forwards Unit only while not disposed. The first terminal event disposes this observer, so later
 * signals are dropped.
 */
class CompleteObserver(private val downstream: st<in Unit>) :
    DisposableObserverBase(), sr<Unit> {
    override fun onSubscribe(d: rm) {
        set(d)
    }

    override fun onNext(t: Unit) {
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
                // This runs in finally, so the held value is released even if downstream throws.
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
