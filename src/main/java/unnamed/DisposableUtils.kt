package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Puts a subscription into a [CompositeDisposable], so it is disposed with the others when the
 * composite is cleared or disposed (if the composite is already disposed, it is disposed at once).
 */
object DisposableUtils {
    fun add(disposable: Disposable, disposables: CompositeDisposable): Boolean = disposables.add(disposable)

    fun addTo(disposable: Disposable, disposables: CompositeDisposable): Boolean = disposables.add(disposable)

    /** An RxJava 2 subscription goes in through a wrapper that disposes it with the others. */
    fun add(disposable: io.reactivex.disposables.Disposable, disposables: CompositeDisposable): Boolean =
        disposables.add(Disposable.fromAction(disposable::dispose))

    fun addTo(disposable: io.reactivex.disposables.Disposable, disposables: CompositeDisposable): Boolean =
        add(disposable, disposables)
}
