/*
 * Wraps a downstream observer as an emitter that also holds one replaceable disposable. Values
 * pass through only while it is not disposed. The first onComplete or onError disposes it, so at
 * most one terminal event reaches downstream and later calls are ignored.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

internal class SafeEmitterObserver<T>(private val downstream: ObservableObserver<in T>) : SerialDisposable(), ObservableEmitter<T> {
    override fun setDisposable(d: Disposable?) {
        set(d)
    }

    override fun onNext(value: T) {
        if (!isDisposed) {
            downstream.onNext(value)
        }
    }

    override fun onComplete() {
        if (!isDisposed) {
            // Detach the held disposable first and release it only after the terminal event was delivered
            val prev = replace(null)
            try {
                // Because the emitter is disposed before delivery, any onNext or terminal call
                // made reentrantly from downstream.onComplete is dropped.
                dispose()
                downstream.onComplete()
            } finally {
                prev?.dispose()
            }
        }
    }

    override fun onError(error: Throwable) {
        if (!isDisposed) {
            val prev = replace(null)
            try {
                dispose()
                downstream.onError(error)
            } finally {
                prev?.dispose()
            }
        }
    }
}
