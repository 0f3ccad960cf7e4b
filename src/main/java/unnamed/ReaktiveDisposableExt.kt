package unnamed

import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.Disposable

/**
 * Puts this Reaktive subscription into [disposables], so it is disposed with the others when the
 * composite is cleared or disposed.
 */
fun <T : Disposable> T.addTo(disposables: CompositeDisposable): T {
    disposables.add(this)
    return this
}
