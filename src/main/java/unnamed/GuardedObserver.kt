/*
 * Wraps a downstream observer as an emitter that forwards values only until it is disposed, so
 * late callbacks from asynchronous work are dropped. createStartStream uses it for the start
 * command.
 */
package unnamed

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver

class GuardedObserver<T>(private val downstream: ObservableObserver<T>) : SerialDisposable(), ObservableEmitter<T> {

    override fun setDisposable(d: Disposable?) {
        this.set(d)
    }

    override fun onNext(value: T) {
        if (!this.isDisposed) {
            this.downstream.onNext(value);
        }
    }

    override fun onComplete() {
        val observer: ObservableObserver<T> = this.downstream
        if (!this.isDisposed) {
            var previous: Disposable? = null
            try {
                // Detaching the held disposable, disposing this wrapper and only then notifying
                // downstream means any later signal is ignored; the finally still releases the
                // detached resource if downstream throws.
                previous = this.replace(null);
                this.dispose();
                observer.onComplete()
            } finally {
                previous?.dispose()
            }
        }
    }

    override fun onError(error: Throwable) {
        var observer: ObservableObserver<T> = this.downstream;
        if (!this.isDisposed) {
            var previous: Disposable? = null;
            try {
                previous = this.replace(null);
                this.dispose();
                observer.onError(error);
            } finally {
                previous?.dispose();
            }
        }
    }
}
