package unnamed

import com.welvevia.dynoroad.core.utils.Optional

/**
 * Emitter that forwards to one observer and goes silent once it has been disposed.
 */
class DeferObserver(private val observer: Observer<in Optional<String>>) : DisposableObserver(), Emitter<Optional<String>> {
    override fun setDisposable(disposable: Disposable2) = set(disposable)

    override fun onNext(value: Optional<String>) {
        // Values arriving after completion, error or disposal are dropped.
        if (isDisposed()) {
            return
        }

        observer.onNext(value)
    }

    override fun onComplete() {
        if (isDisposed()) {
            return
        }
        // Dispose before signalling, then release the previously held disposable.
        val previous = replace(null)
        try {
            dispose()
            observer.onComplete()
        } finally {
            previous?.dispose()
        }
    }

    override fun onError(error: Throwable) {
        if (isDisposed()) {
            return
        }
        // Same order as onComplete: disposed first, so nested signals from the observer are
        // ignored.
        val previous = replace(null)
        try {
            dispose()
            observer.onError(error)
        } finally {
            previous?.dispose()
        }
    }

}
