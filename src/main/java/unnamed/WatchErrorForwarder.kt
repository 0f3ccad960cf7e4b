/*
 * Adapts an error callback into a plain function that passes each Throwable to onError.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback as ErrorHandler

class WatchErrorForwarder(private val handler: ErrorHandler) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        handler.onError(error)
    }
}
