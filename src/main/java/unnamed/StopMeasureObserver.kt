package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Forwards values to the wrapped observer only while b() returns false.
 */
public class StopMeasureObserver(
    private val observer: st<in Optional<Version>>
) : ro(), sr<Optional<Version>> {

    override fun a(d: rm) {
        b(d)
    }

    /**
     * Values that arrive after b() turns true are dropped silently.
     */
    override fun a(value: Optional<Version>) {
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
