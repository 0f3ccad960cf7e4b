/*
 * Extension helpers for Reaktive observables: replacing items with Unit or a fixed value, sharing
 * a source with a one-item replay, combining per-value observables into ordered lists, and a
 * hand-built just that emits one value and then completes. flatMapAll builds on just and
 * switchMap, and the RxUtils object forwards to these functions under several names.
 */
package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.base.ErrorCallback
import com.badoo.reaktive.completable.andThen
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.asCompletable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.base.ErrorCallback as qz
import com.badoo.reaktive.disposable.SerialDisposable as ro
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

/**
 * The empty lambda returns Unit, so each upstream item becomes one Unit; errors and completion
 * pass through.
 */
fun <T> Observable<T>.toUnit(): Observable<Unit> = map {}

/** Replaces every item with [value] (the callers' name for [replaceWith]). */
fun <S, T> Observable<S>.toUnit(value: T): Observable<T> = replaceWith(value)

/**
 * Every item maps to the same replacement instance.
 */
fun <S, T> Observable<S>.replaceWith(replacement: T): Observable<T> = map {
    replacement
}

/**
 * Shares one upstream subscription, started by the first subscriber, and replays the most recent
 * item to later subscribers.
 */
fun <T> Observable<T>.takeFirst(): Observable<T> = replay(1).autoConnect()

/**
 * Maps every value to an observable, one after another, and emits
 * the collected results as a list in the order of the values.
 */
fun <T : Any, S : Any> List<T>.flatMapAll(
    valueMapper: (T) -> sp<S>
): sp<List<S>> {
    return just(this).switchMap { values: List<T> ->
        when {
            values.isEmpty() -> {
                just<List<S>>(emptyList())
            }
            values.size == 1 -> {
                valueMapper(values.first()).map { item: S ->
                    listOf(item)
                }
            }
            else -> {
                // The fold chains switchMaps, so for [a, b, c] with mappers emitting 1, 2 and 3
                // the result is [1, 2, 3]. A new item from an earlier observable cancels the later
                // ones and calls valueMapper again for them. If any value's observable emits
                // nothing, no list is emitted.
                val observables: Observable<List<S>> = valueMapper(values.first()).map { item: S ->
                    listOf(item)
                }
                (1..values.lastIndex).fold(observables) { oss, os ->
                    oss.switchMap { xs: List<S> ->
                        valueMapper(values[os]).map { x: S ->
                            xs.plus(x)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Emits [value] once and then completes.
 */
fun <T> just(value: T): sp<T> {
    return onAssembleObservable(object : Observable<T> {
        override fun subscribe(observer: ObservableObserver<in T>) {
            // The emitter is itself the SerialDisposable handed to the observer, so the observer's
            // dispose stops further signals.
            val emitter = object : ro(), sr<T> {
                override fun setDisposable(disposable: Disposable?) {
                    set(disposable)
                }

                override fun onNext(item: T) {
                    if (!isDisposed) {
                        observer.onNext(item)
                    }
                }

                override fun onComplete() {
                    if (!isDisposed) {
                        // The stored disposable is detached first, so dispose() marks the emitter
                        // terminal without touching it, and it is disposed only after the observer
                        // has been notified.
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onComplete()
                        } finally {
                            previous?.dispose()
                        }
                    }
                }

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
            }
            // onSubscribe comes first so the observer can dispose before the value arrives; onNext
            // then drops it.
            observer.onSubscribe(emitter)
            val errorCallback: qz = emitter
            try {
                emitter.onNext(value)
                emitter.onComplete()
            } catch (e: Throwable) {
                // Exceptions thrown while emitting go to the emitter's onError through Reaktive's
                // error handler.
                handleReaktiveError(e, errorCallback::onError)
            }
        }
    })
}

/**
 * Holder for callers that name these helpers through RxUtils.
 */
object RxUtils {
    /**
     * just, observableOf and toObservable are the same single-value source under three names.
     */
    fun <T> just(value: T): Observable<T> = com.welvevia.dynoroad.core.utils.just(value)

    fun <T> observableOf(value: T): Observable<T> = com.welvevia.dynoroad.core.utils.just(value)

    fun <T> toObservable(value: T): Observable<T> = com.welvevia.dynoroad.core.utils.just(value)

    /**
     * toUnit and mapToUnit both forward to the toUnit extension, and replaceWith and mapTo
     * likewise share replaceWith.
     */
    fun <T> toUnit(source: Observable<T>): Observable<Unit> = source.toUnit()

    fun <T> mapToUnit(source: Observable<T>): Observable<Unit> = source.toUnit()

    fun <S, T> replaceWith(source: Observable<S>, replacement: T): Observable<T> = source.replaceWith(replacement)

    fun <S, T> mapTo(source: Observable<S>, value: T): Observable<T> = source.replaceWith(value)

    fun <T : Any, S : Any> combineAll(values: List<T>, valueMapper: (T) -> Observable<S>): Observable<List<S>> =
        values.flatMapAll(valueMapper)

    /**
     * Emits [value] once [first] has completed.
     */
    fun <T> andThen(first: Observable<*>, value: T): Observable<T> =
        first.asCompletable().andThen(com.welvevia.dynoroad.core.utils.just(value))
}
