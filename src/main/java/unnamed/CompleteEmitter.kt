/*
 * Emits one Unit and then completes; the guarding emitter drops both if it is already disposed.
 */
package unnamed

import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableEmitter as sr

class CompleteEmitter(private val emitter: sr<Unit>) : () -> Unit by {
    emitter.onNext(Unit)
    emitter.onComplete()
}
