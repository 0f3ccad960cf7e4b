/*
 * Adapts an ErrorCallback to a function reference that forwards each throwable to its onError.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.base.ErrorCallback as qz

class FwVersionErrorForwarder(private val consumer: qz) {
    fun reportError(error: Throwable) {
        consumer.onError(error)
    }
}
