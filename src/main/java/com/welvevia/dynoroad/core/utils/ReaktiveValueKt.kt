package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.completable.andThen
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.asCompletable

/**
 * A single value as a Reaktive stream that emits it and completes.
 */
fun <T> T.asObservable(): Observable<T> = observableOf(this)

/**
 * Waits for the single to succeed, drops its value and emits [value] instead.
 */
fun <T, R> Single<T>.andThenEmit(value: R): Observable<R> = asCompletable().andThen(observableOf(value))

/**
 * Float comparison with the tolerance of [floatEquals]; a null other value is never equal.
 */
fun Float.isNearlyEqual(other: Float?): Boolean = floatEquals(this, other)
