package unnamed

/**
 * Forwards to actual only while b() is false.
 */
internal class AvatarUploadObserver(private val actual: st<in Unit>) : ro(), sr<Unit> {
    override fun a(disposable: rm?) {
        b(disposable)
    }

    override fun a(value: Unit) {
        if (!b()) {
            actual.a(value)
        }
    }

    override fun a() {
        if (!b()) {
            // Detach the current upstream, dispose this emitter, then dispose the detached one
            val previous = c(null)
            try {
                e_()
                actual.a()
            } finally {
                // Runs even if actual throws, so the detached upstream is still disposed.
                previous?.e_()
            }
        }
    }

    override fun a(error: Throwable) {
        if (!b()) {
            val previous = c(null)
            try {
                e_()
                actual.a(error)
            } finally {
                previous?.e_()
            }
        }
    }
}
