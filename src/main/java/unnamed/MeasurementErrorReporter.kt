package unnamed

class MeasurementErrorReporter(private val consumer: qz) {
    /**
     * Routes a failure thrown while starting the edit to the observer.
     */
    fun reportError(error: Throwable) {
        consumer.a(error)
    }
}
