package unnamed

/**
 * Forwards emitter calls downstream and ignores all events after disposal.
 */
class MeasurementObserver<T>(private val downstream: st<in T>) : ro(), sr<T> {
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
            // Mirrors completion: the held disposable is released in finally, even if the error
            // handler throws.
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
