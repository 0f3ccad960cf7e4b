package com.welvevia.dynoroad.core.utils

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.utils.atomic.AtomicBoolean
import java.util.Date

/**
 * Time and gating helpers for the device authorization (auth1 carries the current epoch seconds).
 */
fun currentDate(): Date = Date()

fun toEpochSeconds(date: Date): Int = (date.time / 1000L).toInt()

/**
 * Lets an item through only while [latch] is open, and closes it for each item that passes.
 */
fun <T : Any> Observable<T>.gatedBy(latch: AtomicBoolean): Observable<T> = guardAccess(latch)

/**
 * Emits the items of this and [other] as they arrive.
 */
fun <T> Observable<T>.mergeWith(other: Observable<T>): Observable<T> = merge(this, other)
