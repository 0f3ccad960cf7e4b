/*
 * Adapts an ErrorCallback into a plain function that passes each throwable to its onError.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback

class ApplyErrorForwarder(private val errorConsumer: ErrorCallback) : (Throwable) -> Unit by { errorConsumer.onError(it) }
