/*
 * Function-reference adapter that forwards a throwable to the given ErrorCallback.
 */
package unnamed

import com.badoo.reaktive.base.ErrorCallback

class MeasurementErrorReporter(private val consumer: ErrorCallback) {
    fun reportError(error: Throwable) {
        consumer.onError(error)
    }
}
