package unnamed

import app.cash.sqldelight.Transacter
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.doOnBeforeDispose as doOnDispose
import com.badoo.reaktive.observable.doOnBeforeSubscribe as doOnSubscribe
import com.badoo.reaktive.subject.publish.PublishSubject as create
import com.welvevia.dynoroad.core.utils.WeakHolder

abstract class SyncableRepository<T, S : Transacter>(
    private val store: BaseModelStore<T, S> // store whose results this repository exposes
) {
    private val resultsSubject = create<List<T>>() // consumers of this repository will observe here
    private var resultsCallback: ((List<T>) -> Unit)? = null
    private var subscriberCount = 0

    /**
     * The first subscription creates a forwarder and registers it with the store, and disposal of
     * the last subscription removes it. The single shared forwarder is kept in resultsCallback.
     */
    protected fun observeResults(): Observable<List<T>> {
        return resultsSubject.doOnSubscribe {
            if (resultsCallback == null) {
                val forwarder = ResultsForwarder(this)
                resultsCallback = forwarder
                store.addListener(forwarder) // start forwarding events to the subject
            } else {
                // addListener is what sends the store's current list, so a later subscriber re-adds it
                resultsCallback?.let { store.removeListener(it); store.addListener(it) }
            }
            subscriberCount++
        }.doOnDispose {
            subscriberCount--
            if (subscriberCount <= 0) {
                subscriberCount = 0
                resultsCallback?.let {
                    store.removeListener(it) // stop forwarding events to the subject
                }
                resultsCallback = null
            }
        }
    }

    // weakly reference the parent repository, so the store's listener does not keep it alive
    private class ResultsForwarder<T, S : Transacter>(parent: SyncableRepository<T, S>) :
        (List<T>) -> Unit {
        private val parentRef = WeakHolder(parent)

        override fun invoke(syncableResults: List<T>) {
            forwardResults(syncableResults)
        }

        fun forwardResults(syncableResults: List<T>) {
            // If the repository has already been collected, the results are silently dropped.
            parentRef.getReference()?.apply {
                resultsSubject?.onNext(syncableResults)
            }
        }
    }
}
