package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Forwards values to the wrapped observer only while b() returns false; later values are dropped.
 */
public class InitCarDataObserver(
    private val observer: st<in Optional<String>>
) : ro(), sr<Optional<String>> {

    override fun a(d: rm) {
        b(d)
    }

    override fun a(value: Optional<String>) {
        if (!b()) {
            observer.a(value)
        }
    }

    override fun a() {
        val downstream = observer
        if (!b()) {
            // detach the held disposable, dispose this emitter, then notify downstream
            val resource = c(null)

            // The finally block disposes the detached resource even if the downstream callback
            // throws.
            try {
                e_()
                downstream.a()
            } finally {
                resource?.e_()
            }

        }
    }

    override fun a(error: Throwable) {
        val downstream = observer
        if (!b()) {
            // detach the held disposable, dispose this emitter, then notify downstream
            val resource = c(null)

            try {
                e_()
                downstream.a(error)
            } finally {
                resource?.e_()
            }

        }
    }
}
