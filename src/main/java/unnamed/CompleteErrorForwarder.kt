package unnamed

/**
 * Sends any error thrown by stopMeasure to the consumer's onError.
 */
class CompleteErrorForwarder(private val errorConsumer: ErrorConsumer) : (Throwable) -> Unit by { errorConsumer.onError(it) }
