/*
 * Adapts the callback-based TokenStore to the TokenStoreFacade contract: each read or write
 * becomes a Reaktive Observable that calls the store on subscribe, emits one value when the
 * store's callback fires and then completes. Three of the methods build the same hand-written
 * emitter, a SerialDisposable that drops events once disposed and turns a synchronous exception
 * from the store into onError. Availability listeners are wrapped in ListenerAdapter instances and
 * kept in a map keyed by the caller's listener, so removal unregisters the exact adapter that was
 * added.
 */
package unnamed

import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.asyncCompletable
import unnamed.TokenStore.TokenListener
import unnamed.TokenStoreFacade.AvailabilityListener
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableObserver

class TokenStoreFacadeImpl(
    private val logger: Logger,
    private val optionalFactory: OptionalFactory,
    private val tokenStore: TokenStore
) : TokenStoreFacade {
    /**
     * Copy-on-write map from each caller's listener to the adapter registered with tokenStore; it
     * is replaced by a new copy on every change and never edited in place, so a reader holding the
     * old map keeps a consistent snapshot.
     */
    private var listeners = emptyMap<
            AvailabilityListener, TokenListener
            >()

    override fun getClientModels(): Observable<Optional<TokenModel>> {
        // onAssembleObservable passes the new Observable through Reaktive's assembly hooks; each
        // subscription runs the store lookup again, and nothing is cached between subscribers.
        return onAssembleObservable(object :
            Observable<Optional<TokenModel>> {
            override fun subscribe(observer: ObservableObserver<in Optional<TokenModel>>) {
                // The emitter is itself the disposable handed to the observer, so once the
                // observer disposes it every later onNext, onComplete or onError is ignored.
                val o = object :
                    SerialDisposable(), ObservableEmitter<Optional<TokenModel>> {
                    override fun setDisposable(d: Disposable?) {
                        set(d)
                    }

                    override fun onNext(value: Optional<TokenModel>) {
                        if (!this.isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!this.isDisposed) {
                            // The held disposable is taken out before this emitter is disposed, so
                            // the observer hears onComplete first and the resource is still
                            // released in finally even if the observer throws.
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onComplete()
                            } finally {
                                d?.dispose()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (!this.isDisposed) {
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onError(throwable)
                            } finally {
                                d?.dispose()
                            }
                        }
                    }
                }
                // onSubscribe comes before the store is called so the observer can dispose before
                // or during the lookup.
                observer.onSubscribe(o)

                try {
                    // A missing token arrives as null and is emitted as an empty Optional followed
                    // by completion, not as an error; if the callback fires after disposal both
                    // calls are dropped.
                    tokenStore.getToken { clientModel: TokenModel? ->
                        o.onNext(
                            optionalFactory.ofNullable(
                                clientModel
                            )
                        )
                        o.onComplete()
                    }
                } catch (t: Throwable) {
                    // Only exceptions thrown synchronously by getToken reach here;
                    // handleReaktiveError passes them to the emitter's onError.
                    handleReaktiveError(t, o::onError)
                }
            }
        })
    }

    override fun addAvailabilityChangedListener(listener: AvailabilityListener) {
        // A listener already in the map is only logged, so each listener is registered with
        // tokenStore at most once from here.
        if (listeners.containsKey(listener)) {
            logger.logInfo(
                TAG,
                "addAvailabilityChangedListener($listener): listener already added, ignoring!"
            )
        } else {
            // One adapter per listener turns TokenListener callbacks into onUsernameChanged and
            // onTokensCleared.
            val adapter: TokenListener =
                ListenerAdapter(listener)
            tokenStore.addListener(adapter)

            // Builds a copy with the new entry and swaps it in.
            listeners = listeners.toMutableMap().also {
                it[listener] = adapter
            }
        }
    }

    override fun removeAvailabilityChangedListener(listener: AvailabilityListener) {
        if (listeners.containsKey(listener)) {
            val listeners = this.listeners.toMutableMap()
            // containsKey was checked on this same map just above, so remove returns the adapter
            // stored at add time, the instance that was registered with tokenStore.
            val adapter = listeners.remove(listener)!!
            this.listeners = listeners
            tokenStore.removeListener(adapter)
        } else {
            // Removing an unknown listener is logged rather than thrown.
            logger.logInfo(
                TAG,
                "removeAvailabilityChangedListener($listener): listener not present, ignoring!"
            )
        }
    }

    override fun clearTokens(): Observable<Unit> {
        // Unlike the other writes, this uses the asyncCompletable helper with tokenStore.clear as
        // the work instead of the hand-written emitter.
        return asyncCompletable(tokenStore::clear)
    }

    override fun loginWithCredentials(
        username: String,
        password: String,
        token: String
    ): Observable<Unit> {
        // Same emitter as getClientModels; each subscription saves the credentials again and emits
        // a single Unit when saveCredentials calls back, then completes.
        return onAssembleObservable(object :
            Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val o = object :
                    SerialDisposable(), ObservableEmitter<Unit> {
                    override fun setDisposable(d: Disposable?) {
                        set(d)
                    }

                    override fun onNext(value: Unit) {
                        if (!this.isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!this.isDisposed) {
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onComplete()
                            } finally {
                                d?.dispose()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (!this.isDisposed) {
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onError(throwable)
                            } finally {
                                d?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(o)

                try {
                    // The three values go to the store unchanged; a throw from saveCredentials
                    // itself becomes onError below.
                    tokenStore.saveCredentials(
                        username,
                        password,
                        token
                    ) {
                        o.onNext(Unit)
                        o.onComplete()
                    }
                } catch (t: Throwable) {
                    handleReaktiveError(t, o::onError)
                }
            }
        })
    }

    override fun requestToken(clientModel: TokenModel): Observable<Unit> {
        // Same shape again: subscribing saves clientModel through saveToken, then emits one Unit
        // and completes when the store calls back.
        return onAssembleObservable(object :
            Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val o = object :
                    SerialDisposable(), ObservableEmitter<Unit> {
                    override fun setDisposable(d: Disposable?) {
                        set(d)
                    }

                    override fun onNext(value: Unit) {
                        if (!this.isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!this.isDisposed) {
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onComplete()
                            } finally {
                                d?.dispose()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (!this.isDisposed) {
                            val d = this.replace(null)

                            try {
                                this.dispose()
                                observer.onError(throwable)
                            } finally {
                                d?.dispose()
                            }
                        }
                    }
                }
                observer.onSubscribe(o)

                try {
                    tokenStore.saveToken(clientModel) {
                        o.onNext(Unit)
                        o.onComplete()
                    }
                } catch (t: Throwable) {
                    handleReaktiveError(t, o::onError)
                }
            }
        })
    }

    companion object {
        /**
         * Log tag for the duplicate-add and missing-remove messages.
         */
        private const val TAG = "TokenStoreFacadeImpl"
    }
}
