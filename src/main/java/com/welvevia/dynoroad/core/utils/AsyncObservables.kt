package com.welvevia.dynoroad.core.utils

import unnamed.DisposableObserverBase
import unnamed.Disposable
import unnamed.Emitter
import unnamed.ErrorConsumer
import unnamed.Observable2
import unnamed.Observer
import unnamed.ObservableCreator
import unnamed.RxErrors

/**
 * Wraps a callback API. The first value passed to the callback is emitted and the stream
 * completes. Later callback invocations are ignored, because onComplete disposes the emitter. If
 * the callback is never invoked, the stream never terminates.
 */
fun <S : Any> asyncObservable(asyncCall: (callback: (S) -> Unit) -> Unit): Observable2<S> =
        ObservableCreator.create<S>(object : Observable2<S>() {
            override fun subscribeActual(observer: Observer<in S>) {
                val emitter = object : DisposableObserverBase(),
                        Emitter<S> {
                    /**
                     * @see Emitter.onNext
                     */
                    override fun onNext(value: S) {
                        if (!isDisposed()) {
                            observer.onNext(value)
                        }
                    }

                    /**
                     * @see Emitter.onError
                     */
                    override fun onError(error: Throwable) {
                        if (!isDisposed()) {
                            // The resource is detached first so it is disposed exactly once, in
                            // finally, even if observer.onError throws. dispose() runs before
                            // notifying, so any re-entrant calls are dropped.
                            val previous = getAndSetResource(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }

                    /**
                     * @see Emitter.setDisposable
                     */
                    override fun setDisposable(d: Disposable) {
                        setResource(d)
                    }

                    /**
                     * @see Emitter.onComplete
                     */
                    override fun onComplete() {
                        if (!isDisposed()) {
                            val previous = getAndSetResource(null)
                            try {
                                dispose()
                                observer.onComplete()
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }
                }

                // The observer gets the emitter before asyncCall starts, so it can dispose before
                // the first callback.
                observer.onSubscribe(emitter)

                val errorConsumer: ErrorConsumer = emitter

                try {

                    // The callback may run synchronously inside asyncCall or later on another
                    // thread. Both cases go through the same emitter checks.
                    asyncCall {
                        emitter.onNext(it)
                        emitter.onComplete()
                    }

                } catch (ex: Throwable) {
                    // Only exceptions thrown synchronously by asyncCall reach here, not those
                    // thrown later from the callback's thread.
                    RxErrors.handle(ex, errorConsumer::onError)
                }
            }
        })

/**
 * Completion is modelled as a single Unit item followed by onComplete, so subscribers waiting for
 * onNext still fire.
 */
fun asyncCompletable(asyncCall: (callback: () -> Unit) -> Unit): Observable2<Unit> =
        ObservableCreator.create<Unit>(object : Observable2<Unit>() {
            override fun subscribeActual(observer: Observer<in Unit>) {
                val emitter = object : DisposableObserverBase(),
                        Emitter<Unit> {
                    /**
                     * @see Emitter.onNext
                     */
                    override fun onNext(value: Unit) {
                        if (!isDisposed()) {
                            observer.onNext(value)
                        }
                    }

                    /**
                     * @see Emitter.onError
                     */
                    override fun onError(error: Throwable) {
                        if (!isDisposed()) {
                            val previous = getAndSetResource(null)
                            try {
                                dispose()
                                observer.onError(error)
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }

                    /**
                     * @see Emitter.setDisposable
                     */
                    override fun setDisposable(d: Disposable) {
                        setResource(d)
                    }

                    /**
                     * @see Emitter.onComplete
                     */
                    override fun onComplete() {
                        if (!isDisposed()) {
                            val previous = getAndSetResource(null)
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

                val errorConsumer: ErrorConsumer = emitter

                try {

                    asyncCall {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }

                } catch (ex: Throwable) {
                    RxErrors.handle(ex, errorConsumer::onError)
                }
            }
        })
