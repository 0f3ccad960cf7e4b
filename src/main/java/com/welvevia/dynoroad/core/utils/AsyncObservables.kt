/*
 * Turns callback-style asynchronous calls into Reaktive Observables that emit one value and then
 * complete. On each subscribe, a fresh emitter built on SerialDisposable goes to
 * observer.onSubscribe before the wrapped call starts, so the observer can dispose before any
 * result arrives. The callback handed to the call forwards its value with onNext and then
 * onComplete. Once the emitter has terminated or been disposed, it drops everything else. The
 * receiver-style extensions at the end forward to the same two builders, for use with function
 * references.
 */
package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError

/**
 * Each subscription invokes asyncCall anew. If the callback never fires, the subscriber sees
 * neither a value nor completion. A second firing is ignored, because the first onComplete has
 * already disposed the emitter.
 */
fun <S : Any> asyncObservable(asyncCall: (callback: (S) -> Unit) -> Unit): Observable<S> =
        onAssembleObservable<S>(object : Observable<S> {
            override fun subscribe(observer: ObservableObserver<in S>) {
                val emitter = object : SerialDisposable(),
                        ObservableEmitter<S> {
                    /**
                     * @see ObservableEmitter.onNext
                     */
                    override fun onNext(value: S) {
                        // Values that arrive after downstream disposal or after a terminal event
                        // are dropped silently.
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    /**
                     * @see ObservableEmitter.onError
                     */
                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            // The resource set through setDisposable is detached before dispose()
                            // marks the emitter terminated, so re-entrant calls from the observer
                            // are ignored, while the resource itself is released only after the
                            // observer is notified, even if the observer throws.
                            val previous = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }

                    /**
                     * @see ObservableEmitter.setDisposable
                     */
                    override fun setDisposable(d: Disposable?) {
                        set(d)
                    }

                    /**
                     * @see ObservableEmitter.onComplete
                     */
                    override fun onComplete() {
                        // Same ordering as onError: detach, mark disposed, notify, then release
                        // the detached resource in finally.
                        if (!isDisposed) {
                            val previous = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }
                }

                // Must come before asyncCall so the observer holds the emitter before a
                // synchronous callback can emit.
                observer.onSubscribe(emitter)

                val errorConsumer: ErrorCallback = emitter

                try {

                    asyncCall {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }

                } catch (ex: Throwable) {
                    // Catches what asyncCall throws while it runs, including observer exceptions
                    // when the callback fires synchronously; a callback fired later on another
                    // thread is outside this block.
                    handleReaktiveError(ex, errorConsumer::onError)
                }
            }
        })

/**
 * Same subscription flow as asyncObservable, but the callback carries no value, so each completion
 * produces exactly one Unit item before onComplete.
 */
fun asyncCompletable(asyncCall: (callback: () -> Unit) -> Unit): Observable<Unit> =
        onAssembleObservable<Unit>(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = object : SerialDisposable(),
                        ObservableEmitter<Unit> {
                    /**
                     * @see ObservableEmitter.onNext
                     */
                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    /**
                     * @see ObservableEmitter.onError
                     */
                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
                            val previous = replace(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }

                    /**
                     * @see ObservableEmitter.setDisposable
                     */
                    override fun setDisposable(d: Disposable?) {
                        set(d)
                    }

                    /**
                     * @see ObservableEmitter.onComplete
                     */
                    override fun onComplete() {
                        if (!isDisposed) {
                            val previous = replace(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }
                }

                observer.onSubscribe(emitter)

                val errorConsumer: ErrorCallback = emitter

                try {

                    asyncCall {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }

                } catch (ex: Throwable) {
                    handleReaktiveError(ex, errorConsumer::onError)
                }
            }
        })

/**
 * The same wrappers called on a store function reference, e.g. `store::readAll.asyncObservable()`.
 */
@JvmName("asyncObservableOf")
fun <S : Any> ((callback: (S) -> Unit) -> Unit).asyncObservable(): Observable<S> = asyncObservable(this)

/**
 * Both receiver-style wrappers compile to the same JVM signature as the top-level builders they
 * call, so the JvmName annotations are needed to avoid a platform declaration clash.
 */
@JvmName("asyncCompletableOf")
fun ((callback: () -> Unit) -> Unit).asyncCompletable(): Observable<Unit> = asyncCompletable(this)
