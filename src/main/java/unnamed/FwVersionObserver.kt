package unnamed

/**
 * Passes emitter calls to the downstream observer and drops every event once disposed.
 */
class FwVersionObserver<T>(private val downstream: st<in T>) : ro(), sr<T> {
    override fun a(disposable: rm?) {
        b(disposable)
    }

    override fun a(value: T) {
        if (!b()) downstream.a(value)
    }

    override fun a() {
        val observer = downstream
        if (!b()) {
            // Dispose before forwarding the terminal event, then release the previously held disposable.
            val previous = c(null)
            try {
                e_()
                observer.a()
            } finally {
                previous?.e_()
            }
        }
    }

    override fun a(error: Throwable) {
        val observer = downstream
        if (!b()) {
            // Same order as completion: the finally block releases the held disposable even when
            // the downstream error handler throws.
            val previous = c(null)
            try {
                e_()
                observer.a(error)
            } finally {
                previous?.e_()
            }
        }
    }
}
