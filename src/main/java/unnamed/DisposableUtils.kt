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
}
