package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** `subscription disposedBy disposables`: puts the subscription into the composite. */
infix fun Disposable.disposedBy(disposables: CompositeDisposable) {
    DisposableUtils.add(this, disposables)
}

infix fun io.reactivex.disposables.Disposable.disposedBy(disposables: CompositeDisposable) {
    DisposableUtils.add(this, disposables)
}
