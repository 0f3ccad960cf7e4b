/*
 * Passes each throwable to the wrapped ErrorCallback; StartMeasurementSource uses it for
 * synchronous failures.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback

class StartErrorForwarder(private val errorConsumer: ErrorCallback) : (Throwable) -> Unit by { errorConsumer.onError(it) }
