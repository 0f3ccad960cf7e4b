/*
 * Passes each throwable to the wrapped ErrorCallback's onError; CompleteSource uses it for
 * synchronous failures.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback

class CompleteErrorForwarder(private val errorConsumer: ErrorCallback) : (Throwable) -> Unit by { errorConsumer.onError(it) }
