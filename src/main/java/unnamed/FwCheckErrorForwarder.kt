package unnamed

/**
 * Sends any error thrown while issuing the torque command to the consumer's onError.
 */
class FwCheckErrorForwarder(private val errorConsumer: ErrorConsumer) : (Throwable) -> Unit by { errorConsumer.onError(it) }
