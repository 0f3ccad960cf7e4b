package unnamed

/**
 * Sends any error thrown while starting the command to the consumer's onError.
 */
class StartErrorForwarder(private val errorConsumer: ErrorConsumer) : (Throwable) -> Unit by { errorConsumer.onError(it) }
