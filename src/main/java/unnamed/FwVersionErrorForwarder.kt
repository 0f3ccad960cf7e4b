package unnamed

/**
 * Routes a failure thrown while starting the firmware check to the observer.
 */
class FwVersionErrorForwarder(private val consumer: qz) {
    fun reportError(error: Throwable) {
        consumer.a(error)
    }
}
