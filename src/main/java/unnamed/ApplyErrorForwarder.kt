package unnamed

/**
 * Sends any error thrown by measureStart to the consumer's onError.
 */
class ApplyErrorForwarder(private val errorConsumer: ErrorConsumer) : (Throwable) -> Unit by { errorConsumer.onError(it) }
