/*
 * Wraps a Retrofit Call as a single-shot Reaktive Observable, using the same SerialDisposable
 * emitter shape as the async callback builders. Each subscription calls onSubscribe and then
 * enqueues the call; Retrofit's onResponse or onFailure callback emits one item and completes.
 * toEitherObservable folds every response and failure into an Either item. toOptionalObservable
 * errors on non-2xx responses and turns transport failures into an empty Optional. No disposable
 * is ever attached through setDisposable, so disposing a subscription does not cancel the HTTP
 * call; its late result is just dropped.
 */
package com.welvevia.dynoroad.core.utils

import com.welvevia.dynoroad.core.rest.models.HttpException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError

/**
 * Never signals onError once enqueue succeeds: any 2xx gives left(ofNullable(body)), a non-2xx
 * such as 404 gives left(empty), and a failure such as an IOException gives right(throwable).
 */
fun <T> Call<T>.toEitherObservable(eitherFactory: EitherFactory,
                                   optionalFactory: OptionalFactory): Observable<Either<Optional<out T>, Throwable>> {
    return onAssembleObservable<Either<Optional<out T>, Throwable>>(object : Observable<Either<Optional<out T>, Throwable>> {
        override fun subscribe(observer: ObservableObserver<in Either<Optional<out T>, Throwable>>) {
            val emitter = object : SerialDisposable(),
                    ObservableEmitter<Either<Optional<out T>, Throwable>> {
                /** @see ObservableEmitter.onNext
                 */
                override fun onNext(value: Either<Optional<out T>, Throwable>) {
                    // Drops results that arrive after the subscriber has disposed.
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                /** @see ObservableEmitter.onError
                 */
                override fun onError(error: Throwable) {
                    if (!isDisposed) {
                        // The resource is detached first, the emitter is marked disposed, the
                        // observer is told, and the detached resource is released in finally.
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onError(error)
                        } finally {
                            previous?.dispose()
                        }
                    }
                }

                /** @see ObservableEmitter.setDisposable
                 */
                override fun setDisposable(d: Disposable?) {
                    set(d)
                }


                /** @see ObservableEmitter.onComplete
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

            // Called before enqueue so the observer can dispose even before the request is sent.
            observer.onSubscribe(emitter)

            // Inside the anonymous Observable, plain this would be the Observable, so the labelled
            // receiver picks the Call.
            val call = this@toEitherObservable

            val errorConsumer: ErrorCallback = emitter

            try {
                // A Retrofit Call can be executed only once, so a second subscription to the same
                // Observable makes enqueue throw, and that exception reaches the catch below.
                call.enqueue(object : Callback<T> {
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        // isSuccessful covers codes 200 to 299. A 204 with no body and a 500 both
                        // give an empty Optional here, so the subscriber cannot tell them apart.
                        val optional = if (response.isSuccessful)
                            optionalFactory.ofNullable(response.body())
                        else
                            optionalFactory.empty<T>()
                        emitter.onNext(eitherFactory.left(optional))
                        emitter.onComplete()
                    }

                    override fun onFailure(
                        call: Call<T>,
                        t: Throwable
                    ) {
                        emitter.onNext(
                            eitherFactory.right(
                                t
                            )
                        )
                        emitter.onComplete()
                    }
                })
            } catch (ex: Throwable) {
                // Covers exceptions thrown by enqueue itself, such as the repeated-execution case.
                handleReaktiveError(ex, errorConsumer::onError)
            }
        }
    })
}

/**
 * Unlike toEitherObservable, a non-2xx response ends in onError with no item. A transport failure
 * completes normally with an empty Optional, and its Throwable is discarded.
 */
fun <T> Call<T>.toOptionalObservable(optionalFactory: OptionalFactory): Observable<Optional<T>> {
    return onAssembleObservable<Optional<T>>(object : Observable<Optional<T>> {
        override fun subscribe(observer: ObservableObserver<in Optional<T>>) {
            val emitter = object : SerialDisposable(), ObservableEmitter<Optional<T>> {
                /** @see ObservableEmitter.onNext
                 */
                override fun onNext(value: Optional<T>) {
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                /** @see ObservableEmitter.onError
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

                /** @see ObservableEmitter.setDisposable
                 */
                override fun setDisposable(d: Disposable?) {
                    set(d)
                }

                /** @see ObservableEmitter.onComplete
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

            val call = this@toOptionalObservable

            val errorConsumer: ErrorCallback = emitter

            try {
                call.enqueue(object : Callback<T> {
                    override fun onResponse(call: Call<T>, response: Response<T>) {
                        if (response.isSuccessful) {
                            val optional = optionalFactory.ofNullable(response.body())
                            emitter.onNext(optional)
                            emitter.onComplete()
                        } else {
                            // For example, a 503 response emits HttpException(503) as the terminal
                            // error.
                            val code = response.code()
                            emitter.onError(HttpException(code))
                        }
                    }

                    // A network failure and a 2xx response with a null body reach the subscriber
                    // identically, as an empty Optional.
                    override fun onFailure(call: Call<T>, t: Throwable) {
                        emitter.onNext(optionalFactory.empty<T>())
                        emitter.onComplete()
                    }
                })
            } catch (ex: Throwable) {
                handleReaktiveError(ex, errorConsumer::onError)
            }
        }
    })
}
