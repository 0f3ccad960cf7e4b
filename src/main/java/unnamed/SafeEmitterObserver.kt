package unnamed

internal class SafeEmitterObserver<T>(private val downstream: st<in T>) : ro(), sr<T> {
    override fun a(d: rm) {
        b(d)
    }

    override fun a(value: T) {
        if (!b()) {
            downstream.a(value)
        }
    }

    override fun a() {
        if (!b()) {
            // Detach the held disposable first and release it only after the terminal event was delivered
            val prev = c(null)
            try {
                e_()
                downstream.a()
            } finally {
                // The finally block runs prev?.e_() even if the downstream handler throws; a null
                // prev is skipped.
                prev?.e_()
            }
        }
    }

    override fun a(error: Throwable) {
        if (!b()) {
            // Same order as completion: detach, e_(), deliver the error, then release.
            val prev = c(null)
            try {
                e_()
                downstream.a(error)
            } finally {
                prev?.e_()
            }
        }
    }
}
