package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.observable.Observable

/**
 * A Reaktive stream that emits this value once and completes (same as [just]).
 */
fun <T> T.toObservable(): Observable<T> = just(this)

/** Replaces every value with [value] (same as [replaceWith]). */
fun <S, T> Observable<S>.mapTo(value: T): Observable<T> = replaceWith(value)

/** Replaces every value with Unit (same as [toUnit]). */
fun <T> Observable<T>.mapToUnit(): Observable<Unit> = toUnit()

/** Receiver form of [just], as in `true.just()`. */
fun <T> T.just(): Observable<T> = just(this)
