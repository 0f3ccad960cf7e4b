/*
 * Passes each throwable to the wrapped ErrorCallback; FwCheckMeasurementSource uses it for
 * synchronous failures.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback

class FwCheckErrorForwarder(private val errorConsumer: ErrorCallback) : (Throwable) -> Unit by { errorConsumer.onError(it) }
